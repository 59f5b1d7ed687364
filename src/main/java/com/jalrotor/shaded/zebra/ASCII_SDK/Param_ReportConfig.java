package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds on/off report flags that ToString writes as dotted ASCII protocol options. Each flag pairs
 * a boolean field with a presence entry stored under the same key string.
 */
public class Param_ReportConfig {
	/**
	 * A key becomes true once its flag has been set or parsed, and is never reset to false after
	 * that.
	 */
	private Map<String,Boolean> _paramPresentDict = new HashMap<>();
	/**
	 * Every key must be put here before ToString runs. ToString unboxes get() directly, so a
	 * missing key yields null and throws NullPointerException. Keys must match the setter,
	 * ToString and FromString spellings exactly, including case.
	 */
	public Param_ReportConfig()
	{
		_paramPresentDict.put("IncFirstSeenTime",false);
		_paramPresentDict.put("ExcFirstSeenTime",false);
		_paramPresentDict.put("IncLastSeenTime",false);
		_paramPresentDict.put("ExcLastseenTime",false);
		_paramPresentDict.put("IncPC",false);
		_paramPresentDict.put("ExcPC",false);
		_paramPresentDict.put("IncRSSI",false);
		_paramPresentDict.put("ExcRSSI",false);
		_paramPresentDict.put("IncPhase",false);
		_paramPresentDict.put("ExcPhase",false);
		_paramPresentDict.put("IncChannelIndex",false);
		_paramPresentDict.put("ExcChannelIndex",false);
		_paramPresentDict.put("IncTagSeenCount",false);
		_paramPresentDict.put("ExcTagSeenCount",false);
	}

	private boolean IncFirstSeenTime;
	public boolean getIncFirstSeenTime() {
		return IncFirstSeenTime;
	}

	/**
	 * This marks the flag present even when the value is false. ToString also requires the value
	 * to be true, so setting false gives the same output as never setting it. Every setter below
	 * works the same way.
	 */
	public void setIncFirstSeenTime(boolean value){
		_paramPresentDict.put("IncFirstSeenTime",true);
		IncFirstSeenTime = value;
	}

	private boolean ExcFirstSeenTime;
	public boolean getExcFirstSeenTime() {
		return ExcFirstSeenTime;
	}

	public void setExcFirstSeenTime(boolean value){
		_paramPresentDict.put("ExcFirstSeenTime",true);
		ExcFirstSeenTime = value;
	}

	private boolean IncLastSeenTime;
	public boolean getIncLastSeenTime() {
		return IncLastSeenTime;
	}

	public void setIncLastSeenTime(boolean value){
		_paramPresentDict.put("IncLastSeenTime",true);
		IncLastSeenTime = value;
	}

	private boolean ExcLastseenTime;
	public boolean getExcLastseenTime() {
		return ExcLastseenTime;
	}

	public void setExcLastseenTime(boolean value){
		_paramPresentDict.put("ExcLastseenTime",true);
		ExcLastseenTime = value;
	}

	private boolean IncPC;
	public boolean getIncPC() {
		return IncPC;
	}

	public void setIncPC(boolean value){
		_paramPresentDict.put("IncPC",true);
		IncPC = value;
	}

	private boolean ExcPC;
	public boolean getExcPC() {
		return ExcPC;
	}

	public void setExcPC(boolean value){
		_paramPresentDict.put("ExcPC",true);
		ExcPC = value;
	}

	private boolean IncRSSI;
	public boolean getIncRSSI() {
		return IncRSSI;
	}

	public void setIncRSSI(boolean value){
		_paramPresentDict.put("IncRSSI",true);
		IncRSSI = value;
	}

	private boolean ExcRSSI;
	public boolean getExcRSSI() {
		return ExcRSSI;
	}

	public void setExcRSSI(boolean value){
		_paramPresentDict.put("ExcRSSI",true);
		ExcRSSI = value;
	}

	private boolean IncPhase;
	public boolean getIncPhase() {
		return IncPhase;
	}

	public void setIncPhase(boolean value){
		_paramPresentDict.put("IncPhase",true);
		IncPhase = value;
	}

	private boolean ExcPhase;
	public boolean getExcPhase() {
		return ExcPhase;
	}

	public void setExcPhase(boolean value){
		_paramPresentDict.put("ExcPhase",true);
		ExcPhase = value;
	}

	private boolean IncChannelIndex;
	public boolean getIncChannelIndex() {
		return IncChannelIndex;
	}

	public void setIncChannelIndex(boolean value){
		_paramPresentDict.put("IncChannelIndex",true);
		IncChannelIndex = value;
	}

	private boolean ExcChannelIndex;
	public boolean getExcChannelIndex() {
		return ExcChannelIndex;
	}

	public void setExcChannelIndex(boolean value){
		_paramPresentDict.put("ExcChannelIndex",true);
		ExcChannelIndex = value;
	}

	private boolean IncTagSeenCount;
	public boolean getIncTagSeenCount() {
		return IncTagSeenCount;
	}

	public void setIncTagSeenCount(boolean value){
		_paramPresentDict.put("IncTagSeenCount",true);
		IncTagSeenCount = value;
	}

	private boolean ExcTagSeenCount;
	public boolean getExcTagSeenCount() {
		return ExcTagSeenCount;
	}

	public void setExcTagSeenCount(boolean value){
		_paramPresentDict.put("ExcTagSeenCount",true);
		ExcTagSeenCount = value;
	}

	//Converts this parameter to ASCII protocol string
	public String ToString()
	{
		// The output has no command name and starts with a space. It holds one " .name" per flag
		// that is both present and true, in this fixed order. Example: IncPC and IncRSSI true
		// gives " .incpc .incrssi", and nothing set gives "". Lowercasing uses Locale.ENGLISH so
		// the result does not change with the default locale.
		StringBuilder builder = new StringBuilder();	
	
		if(_paramPresentDict.get("IncFirstSeenTime") && IncFirstSeenTime)
			builder.append(" " + ".IncFirstSeenTime".toLowerCase(Locale.ENGLISH));
	
		if(_paramPresentDict.get("ExcFirstSeenTime") && ExcFirstSeenTime)
			builder.append(" " + ".ExcFirstSeenTime".toLowerCase(Locale.ENGLISH));
	
		if(_paramPresentDict.get("IncLastSeenTime") && IncLastSeenTime)
			builder.append(" " + ".IncLastSeenTime".toLowerCase(Locale.ENGLISH));
	
		if(_paramPresentDict.get("ExcLastseenTime") && ExcLastseenTime)
			builder.append(" " + ".ExcLastseenTime".toLowerCase(Locale.ENGLISH));
	
		if(_paramPresentDict.get("IncPC") && IncPC)
			builder.append(" " + ".IncPC".toLowerCase(Locale.ENGLISH));
	
		if(_paramPresentDict.get("ExcPC") && ExcPC)
			builder.append(" " + ".ExcPC".toLowerCase(Locale.ENGLISH));
	
		if(_paramPresentDict.get("IncRSSI") && IncRSSI)
			builder.append(" " + ".IncRSSI".toLowerCase(Locale.ENGLISH));
	
		if(_paramPresentDict.get("ExcRSSI") && ExcRSSI)
			builder.append(" " + ".ExcRSSI".toLowerCase(Locale.ENGLISH));
	
		if(_paramPresentDict.get("IncPhase") && IncPhase)
			builder.append(" " + ".IncPhase".toLowerCase(Locale.ENGLISH));
	
		if(_paramPresentDict.get("ExcPhase") && ExcPhase)
			builder.append(" " + ".ExcPhase".toLowerCase(Locale.ENGLISH));
	
		if(_paramPresentDict.get("IncChannelIndex") && IncChannelIndex)
			builder.append(" " + ".IncChannelIndex".toLowerCase(Locale.ENGLISH));
	
		if(_paramPresentDict.get("ExcChannelIndex") && ExcChannelIndex)
			builder.append(" " + ".ExcChannelIndex".toLowerCase(Locale.ENGLISH));
	
		if(_paramPresentDict.get("IncTagSeenCount") && IncTagSeenCount)
			builder.append(" " + ".IncTagSeenCount".toLowerCase(Locale.ENGLISH));
	
		if(_paramPresentDict.get("ExcTagSeenCount") && ExcTagSeenCount)
			builder.append(" " + ".ExcTagSeenCount".toLowerCase(Locale.ENGLISH));
	
		return builder.toString();
	}

	/// Sets all the fields of this parameter from supplied input parameter string (in ASCII protocol format)
	public void FromString(String parameterString)
	{
	
		
		// Only the text before the first comma is parsed, split on dots into node names. A null
		// string throws NullPointerException.
		String[] nodes = parameterString.split(",")[0].split("\\.");
	
		if(ASCIIUtil.IsNodePresent(nodes,"IncFirstSeenTime"))
		{
			_paramPresentDict.put("IncFirstSeenTime",true);
			IncFirstSeenTime = true;
		}
		else {
			// An absent node clears the value but leaves the presence entry as it was. A flag set
			// earlier therefore stays present and simply emits nothing.
			IncFirstSeenTime = false;
		}
	
		if(ASCIIUtil.IsNodePresent(nodes,"ExcFirstSeenTime"))
		{
			_paramPresentDict.put("ExcFirstSeenTime",true);
			ExcFirstSeenTime = true;
		}
		else {
			ExcFirstSeenTime = false;
		}
	
		if(ASCIIUtil.IsNodePresent(nodes,"IncLastSeenTime"))
		{
			_paramPresentDict.put("IncLastSeenTime",true);
			IncLastSeenTime = true;
		}
		else {
			IncLastSeenTime = false;
		}
	
		if(ASCIIUtil.IsNodePresent(nodes,"ExcLastseenTime"))
		{
			_paramPresentDict.put("ExcLastseenTime",true);
			ExcLastseenTime = true;
		}
		else {
			ExcLastseenTime = false;
		}
	
		if(ASCIIUtil.IsNodePresent(nodes,"IncPC"))
		{
			_paramPresentDict.put("IncPC",true);
			IncPC = true;
		}
		else {
			IncPC = false;
		}
	
		if(ASCIIUtil.IsNodePresent(nodes,"ExcPC"))
		{
			_paramPresentDict.put("ExcPC",true);
			ExcPC = true;
		}
		else {
			ExcPC = false;
		}
	
		if(ASCIIUtil.IsNodePresent(nodes,"IncRSSI"))
		{
			_paramPresentDict.put("IncRSSI",true);
			IncRSSI = true;
		}
		else {
			IncRSSI = false;
		}
	
		if(ASCIIUtil.IsNodePresent(nodes,"ExcRSSI"))
		{
			_paramPresentDict.put("ExcRSSI",true);
			ExcRSSI = true;
		}
		else {
			ExcRSSI = false;
		}
	
		if(ASCIIUtil.IsNodePresent(nodes,"IncPhase"))
		{
			_paramPresentDict.put("IncPhase",true);
			IncPhase = true;
		}
		else {
			IncPhase = false;
		}
	
		if(ASCIIUtil.IsNodePresent(nodes,"ExcPhase"))
		{
			_paramPresentDict.put("ExcPhase",true);
			ExcPhase = true;
		}
		else {
			ExcPhase = false;
		}
	
		if(ASCIIUtil.IsNodePresent(nodes,"IncChannelIndex"))
		{
			_paramPresentDict.put("IncChannelIndex",true);
			IncChannelIndex = true;
		}
		else {
			IncChannelIndex = false;
		}
	
		if(ASCIIUtil.IsNodePresent(nodes,"ExcChannelIndex"))
		{
			_paramPresentDict.put("ExcChannelIndex",true);
			ExcChannelIndex = true;
		}
		else {
			ExcChannelIndex = false;
		}
	
		if(ASCIIUtil.IsNodePresent(nodes,"IncTagSeenCount"))
		{
			_paramPresentDict.put("IncTagSeenCount",true);
			IncTagSeenCount = true;
		}
		else {
			IncTagSeenCount = false;
		}
	
		if(ASCIIUtil.IsNodePresent(nodes,"ExcTagSeenCount"))
		{
			_paramPresentDict.put("ExcTagSeenCount",true);
			ExcTagSeenCount = true;
		}
		else {
			ExcTagSeenCount = false;
		}
	
	}
}
