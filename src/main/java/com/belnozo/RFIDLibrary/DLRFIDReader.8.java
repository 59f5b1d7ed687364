package com.belnozo.RFIDLibrary;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each request is a header, a command AVP and value AVPs. The reply is matched by progress ID and
 * command, and its status AVP must read Status_OK or its text is thrown.
 */
public final class DLRFIDReader extends Object {

  private final Object InventoryMutex = new Object();
  private boolean InventoryInProgress = false;
  private IOBuffer Buffer;
  protected boolean Loop;
  private boolean Abort = false;
  private final Object AbortMutex = new Object();

  @Deprecated
  public void _SetRFOnOff(short onOff) throws DLRFIDException
  {
    DLRFIDOutPacket   Packet = new DLRFIDOutPacket();
    short             ProgressID;
    short             Length;
    DLRFIDInPacket    iPacket;
    String            status;

    ProgressID = Packet.AddHeader();
    // The length starts at 18 for the header plus the command AVP. With the 8-byte short AVP the
    // packet is 26 bytes.
    Length = (short)(Packet.AddCommand((short)128) + 10);
    Length += Packet.AddShortAVP((short)95, onOff);
    Packet.SetPacketLength(Length);

    if (!Buffer.SendPacket(Packet)) throw new DLRFIDException("@ Communication Error");
    // The progress ID returned by AddHeader ties this reply to the request. A null reply is
    // reported as a communication error.
    iPacket = Buffer.GetPacket(ProgressID, (short)128);
    if(iPacket == null) throw new DLRFIDException("@ Communication Error");

    status = iPacket.getAVPStatus();
    if(!status.equals("Status_OK")) throw new DLRFIDException(status);
  }

  protected short GetChannelStatus(String SourceName) throws DLRFIDException
  {
    DLRFIDOutPacket   Packet = new DLRFIDOutPacket();
    short             ProgressID;
    short             Length;
    DLRFIDInPacket    iPacket;
    short             ChannelStatus;
    String            status;

    ProgressID = Packet.AddHeader();
    Length = (short)(Packet.AddCommand((short)169) + 10);
    Length += Packet.AddStringAVP((short)30, SourceName);
    Packet.SetPacketLength(Length);

    if (!Buffer.SendPacket(Packet)) throw new DLRFIDException("@ Communication Error");
    iPacket = Buffer.GetPacket(ProgressID, (short)169);
    if(iPacket == null) throw new DLRFIDException("@ Communication Error");

    try{
      // The value AVP is read before the status because the reply is parsed in order from the
      // current position. Swapping the two calls would read the wrong AVP.
      ChannelStatus = iPacket.getShortAVP((short)87);
      status = iPacket.getAVPStatus();
    } catch (DLRFIDException e) {
      throw new DLRFIDException(e.toString());
    }
    if(!status.equals("Status_OK")) throw new DLRFIDException(status);

    return ChannelStatus;
  }

  /**
   * The options are ignored; the call sends nothing to the reader.
   */
  @Deprecated
  public void SetReaderOPtions(short structOptions) throws DLRFIDException
  {
  	//do nothing
  }

  public int GetIODirection() throws DLRFIDException
  {
    DLRFIDOutPacket   Packet = new DLRFIDOutPacket();
    short             ProgressID;
    short             Length;
    DLRFIDInPacket    iPacket;
    int               direction;
    String            status;

    ProgressID = Packet.AddHeader();
    Length = (short)(Packet.AddCommand((short)137) + 10);
    Packet.SetPacketLength(Length);

    if (!Buffer.SendPacket(Packet)) throw new DLRFIDException("@ Communication Error");
    iPacket = Buffer.GetPacket(ProgressID, (short)137);
    if(iPacket == null) throw new DLRFIDException("@ Communication Error");

    try{
      direction = iPacket.getIntAVP((short)105);
      status = iPacket.getAVPStatus();
    } catch (DLRFIDException e) {
      throw new DLRFIDException(e.toString());
    }
    if(!status.equals("Status_OK")) throw new DLRFIDException(status);

    return direction;
  }

  public void SetIODIRECTION(int direction) throws DLRFIDException
  {
    DLRFIDOutPacket   Packet = new DLRFIDOutPacket();
    short             ProgressID;
    short             Length;
    DLRFIDInPacket    iPacket;
    String            status;

    ProgressID = Packet.AddHeader();
    Length = (short)(Packet.AddCommand((short)136) + 10);
    Length += Packet.AddIntAVP((short)105, direction);
    Packet.SetPacketLength(Length);

    if (!Buffer.SendPacket(Packet)) throw new DLRFIDException("@ Communication Error");
    iPacket = Buffer.GetPacket(ProgressID, (short)136);
    if(iPacket == null) throw new DLRFIDException("@ Communication Error");

    status = iPacket.getAVPStatus();
    if(!status.equals("Status_OK")) throw new DLRFIDException(status);
  }

  public void SetRS232(int baudRate, int bitsNum, int stopBits, DLRFIDRS232Constants parity, DLRFIDRS232Constants flowControl) throws DLRFIDException
  {
    DLRFIDOutPacket   Packet = new DLRFIDOutPacket();
    short             ProgressID;
    short             Length;
    DLRFIDInPacket    iPacket;
    String            status;

    ProgressID = Packet.AddHeader();
    Length = (short)(Packet.AddCommand((short)131) + 10);
    Length += Packet.AddIntAVP((short)96, baudRate);
    Length += Packet.AddIntAVP((short)97, bitsNum);
    Length += Packet.AddIntAVP((short)98, stopBits);
    // Parity and flow control are sent as their int codes, after baud rate, data bits and stop
    // bits.
    Length += Packet.AddIntAVP((short)99, parity.getIntValue());
    Length += Packet.AddIntAVP((short)100, flowControl.getIntValue());
    Packet.SetPacketLength(Length);

    if (!Buffer.SendPacket(Packet)) throw new DLRFIDException("@ Communication Error");
    iPacket = Buffer.GetPacket(ProgressID, (short)131);
    if(iPacket == null) throw new DLRFIDException("@ Communication Error");

    status = iPacket.getAVPStatus();
    if(!status.equals("Status_OK")) throw new DLRFIDException(status);
  }

  protected DLRFIDTag GroupSelUnsel(String SourceName, DLRFIDSelUnselOptions SelOptions, short Offset, short Len, byte[] Mask) throws DLRFIDException
  {
    DLRFIDOutPacket   Packet = new DLRFIDOutPacket();
    short             ProgressID;
    short             Length;
    DLRFIDInPacket    iPacket;
    byte[]            ITSID;
    DLRFIDTag         tag;
    String            status;

    ProgressID = Packet.AddHeader();
    Length = (short)(Packet.AddCommand((short)133) + 10);
    Length += Packet.AddStringAVP((short)251, SourceName);
    Length += Packet.AddShortAVP((short)102, SelOptions.getShortValue());
    Length += Packet.AddShortAVP((short)78, Offset);
    Length += Packet.AddShortAVP((short)103, Len);
    Length += Packet.AddDataAVP((short)77, Mask);
    Packet.SetPacketLength(Length);

    if (!Buffer.SendPacket(Packet)) throw new DLRFIDException("@ Communication Error");
      iPacket = Buffer.GetPacket(ProgressID, (short)133);
    if(iPacket == null) throw new DLRFIDException("@ Communication Error");

    try{
      ITSID = iPacket.getDataAVP((short)17, 8);
      // The reply carries an 8-byte tag ID, wrapped as an ISO 18000-6B tag of length 8.
      tag = new DLRFIDTag(ITSID, DLRFIDProtocol.DLRFID_ISO18000_6b, (short)8, GetSource(SourceName), "");
      status = iPacket.getAVPStatus();
    } catch (DLRFIDException e) {
      throw new DLRFIDException(e.toString());
    }
    if(!status.equals("Status_OK")) throw new DLRFIDException(status);

    return tag;
  }

  protected synchronized boolean getLoopStatus()
  {
    return Loop;
  }

  protected synchronized void setLoopStatus(boolean loop)
  {
    Loop = loop;
  }

  protected synchronized boolean getAbortStatus()
  {
    // Abort is guarded by AbortMutex as well as by the reader's own lock.
    synchronized (AbortMutex) {
      return Abort;
    }
  }

  protected synchronized void setAbortStatus(boolean abort)
  {
    synchronized (AbortMutex) {
      Abort = abort;
    }
  }

  /**
   * Runs for one inventory and turns each tag report into one event. Framed reports come from the
   * IO buffer, unframed ones from command 19 packets with this progress ID.
   */
  private class InventoryListener implements Runnable
  {
    private DLRFIDReader TheReader;
    private short id;
    private DLRFIDLogicalSource TheSource;
    private boolean ThereIsRSSI;
    private boolean ThereIsTID;
    private boolean ThereIsXPC;
    private boolean ThereIsPC;
    private boolean IsCompact;
    private boolean IsFramed;

    public InventoryListener(DLRFIDReader reader, DLRFIDLogicalSource source, short id, boolean framed, boolean rssi,
        boolean tid, boolean compact, boolean xpc, boolean pc) {
      TheReader = reader;
      this.id = id;
      TheSource = source;
      ThereIsRSSI = rssi;
      ThereIsTID = tid;
      ThereIsXPC = xpc;
      ThereIsPC = pc;
      IsCompact = compact;
      IsFramed = framed;
    }

    @Override
    public void run()
    {
      ArrayList<DLRFIDNotify> notifies = new ArrayList<DLRFIDNotify>();
      boolean running = true;
      DLRFIDEvent event;

      try{
        // runs until the reader marks the last tag report
        while (running) {
          if (IsFramed) {
            FramedInfo info;
            DLRFIDTag tag;
            try{
              info = Buffer.getFramedTag(TheSource, ThereIsRSSI, ThereIsTID, IsCompact, ThereIsXPC, ThereIsPC);
              tag = info.getTag();
            } catch (Exception e) {
              // A read failure skips the round without firing an event. The loop only stops on a
              // report flagged as the last one.
              continue;
            }
            if (info.getResult()) running = false;
            // A framed report can end the inventory without carrying a tag, so the end flag is
            // taken before the null check.
            if (tag == null) continue;
            try{
              notifies.add(new DLRFIDNotify(tag.GetId(), TheSource.GetName(), tag.GetLength(),
                  DLRFIDProtocol.DLRFID_EPC_C1G2, DLRFIDTagEventType.TAG_GLIMPSED,
                  Calendar.getInstance().getTime(), tag.GetRSSI(), tag.GetTID(), tag.GetXPC(),
                  tag.GetPC(), tag.GetReadPoint()));
            } catch (DLRFIDException e) {
              // the tag is skipped
            }
          } else {
            DLRFIDInPacket packet = Buffer.GetPacket(id, (short)19);
            // No report for this progress ID yet, so the loop asks again.
            if (packet == null) continue;
            try{
              NotFramedInfo info = packet.getNotFramedTags(TheSource, ThereIsRSSI, ThereIsTID);
              if (info.getResult()) running = false;
              ArrayList<DLRFIDTag> tags = info.getTags();
              // The count is fixed before the loop because each pass removes the head of the list.
              // The list is empty afterwards.
              int size = tags.size();
              for (int n = 0; n < size; n++) {
                DLRFIDTag tag = tags.remove(0);
                try{
                  notifies.add(new DLRFIDNotify(tag.GetId(), TheSource.GetName(), tag.GetLength(),
                      DLRFIDProtocol.DLRFID_EPC_C1G2, DLRFIDTagEventType.TAG_GLIMPSED,
                      Calendar.getInstance().getTime(), tag.GetRSSI(), tag.GetTID(),
                      tag.GetReadPoint()));
                } catch (DLRFIDException e) {
                  // the tag is skipped
                }
              }
            } catch (DLRFIDException e) {
              // the packet is skipped
            }
          }
          // Rounds with no usable tag still fire, with a null event, so listeners must accept
          // null.
          event = notifies.size() == 0 ? null : new DLRFIDEvent(notifies);
          TheReader.fireDLRFIDEvent(event);
          // The same list collects the next round's notifies.
          notifies.clear();
        }
        synchronized (InventoryMutex) {
          // Reached only when the loop ends on the last report. An exception caught below leaves
          // the flag true.
          TheReader.InventoryInProgress = false;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private class DLRFIDOutPacket {
    private ByteBuffer OBuffer;
    private byte[] OutArray;
    private short ProgressID;
    private int SizeOfAVP;

    public DLRFIDOutPacket() {
      ProgressID = 0;
      SizeOfAVP = 0;
    }

    public short AddHeader() {
      short ProgID;

      ProgID = Buffer.getProgressID();
      // The 18 bytes hold the 10-byte header plus the 8-byte command AVP that AddCommand writes
      // next. Every Add*AVP grows the array from its capacity, so AddCommand must follow AddHeader
      // before any AVP is added.
      OBuffer = ByteBuffer.allocate(18);
      ProgressID ++;
      OBuffer.putShort((short)0x8001);
      OBuffer.putShort(ProgID);
      OBuffer.putInt(21336);
      // Offsets 8 and 9 stay zero here. SetPacketLength fills them with the total length once
      // every AVP has been added.
      OBuffer.position(10);
      return(ProgID);
    }

    public void addAbort(){
      // The abort is a single 0xAB byte with no header, length or AVPs, and it replaces anything
      // built so far.
      OBuffer = ByteBuffer.allocate(1);
      OBuffer.put((byte)0xAB);
    }

    public short AddCommand(short CommandID) {
      OBuffer.putShort((short)0x0000);
      OBuffer.putShort((short)0x0008); // AVP Length
      OBuffer.putShort((short)1); // PROTOCOL ID
      OBuffer.putShort(CommandID); // Command
      return 8;
    }

    private short AddShortAVP(short AVPID, short AVPValue) {
      int pos;
      byte[] tmparray;
      byte[] newarray;

      // Appending relies on capacity equalling the bytes written so far. The old array is copied
      // whole and the new AVP starts right after it.
      pos = OBuffer.capacity();
      tmparray = OBuffer.array();

      newarray = new byte[pos + 8];

      System.arraycopy(tmparray, 0, newarray, 0, tmparray.length);

      OBuffer = ByteBuffer.wrap(newarray);

      OBuffer.position(pos);
      OBuffer.putShort((short)0);
      OBuffer.putShort((short)8);
      OBuffer.putShort(AVPID);
      OBuffer.putShort(AVPValue);
      return 8;
    }

    private short AddIntAVP(short AVPID, int AVPValue) {
      int pos;
      byte[] tmparray;
      byte[] newarray;

      pos = OBuffer.capacity();
      tmparray = OBuffer.array();

      newarray = new byte[pos + 10];

      System.arraycopy(tmparray, 0, newarray, 0, tmparray.length);

      OBuffer = ByteBuffer.wrap(newarray);

      OBuffer.position(pos);
      OBuffer.putShort((short)0);
      OBuffer.putShort((short)10);
      OBuffer.putShort(AVPID);
      OBuffer.putInt(AVPValue);
      return 10;
    }

    private short AddStringAVP(short AVPID, String AVPValue) {
      int pos;
      byte[] tmparray;
      byte[] newarray;
      byte[] zeroterm;

      pos = OBuffer.capacity();
      tmparray = OBuffer.array();
 
      // A string AVP takes 6 bytes of framing, the characters and a zero terminator, so "ab" needs
      // 9 bytes. The size counts chars, so getBytes must give one byte per char for the put to
      // fit.
      newarray = new byte[AVPValue.length() + pos + 7];
      zeroterm = AVPValue.getBytes();

      System.arraycopy(tmparray, 0, newarray, 0, tmparray.length);

      OBuffer = ByteBuffer.wrap(newarray);

      OBuffer.position(pos);
      OBuffer.putShort((short)0);
      OBuffer.putShort((short)(AVPValue.length() + 7));
      OBuffer.putShort(AVPID);
      OBuffer.put(zeroterm);
      OBuffer.put((byte)0);
      return (short)(AVPValue.length() + 7);
    }

    private short AddDataAVP(short AVPID, byte[] AVPValue) {
      int pos;
      byte[] tmparray;
      byte[] newarray;

      pos = OBuffer.capacity();
      tmparray = OBuffer.array();
      // Data AVPs carry no terminator, so a 4-byte mask makes a 10-byte AVP.
      newarray = new byte[AVPValue.length + pos + 6];

      System.arraycopy(tmparray, 0, newarray, 0, tmparray.length);

      OBuffer = ByteBuffer.wrap(newarray);

      OBuffer.position(pos);
      OBuffer.putShort((short)0);
      OBuffer.putShort((short)(AVPValue.length + 6));
      OBuffer.putShort(AVPID);
      OBuffer.put(AVPValue);
      return (short)(AVPValue.length + 6);
    }

    private void SetPacketLength(short packetLength) {
      // Only the length field is overwritten. The position is left at 10, so nothing may be
      // appended after this call.
      OBuffer.position(8);
      OBuffer.putShort(packetLength);
    }

  }
  
  
  private class NotFramedInfo {
    private ArrayList<DLRFIDTag> TagsArray;
    private boolean rescod;
    
    public NotFramedInfo(ArrayList<DLRFIDTag> al, boolean b){
      TagsArray = al;
      rescod = b;
    }
    
    public ArrayList<DLRFIDTag> getTags(){
      return TagsArray;
    }
    
    public boolean getResult(){
      return rescod;
    }
    
  }
  
  private class FramedInfo {
    private DLRFIDTag Tag;
    private boolean rescod;
    
    public FramedInfo(DLRFIDTag tag, boolean b){
      Tag = tag;
      rescod = b;
    }
    
    public DLRFIDTag getTag(){
      return Tag;
    }
    
    public boolean getResult(){
      return rescod;
    }
    
  }
  
    private class DLRFIDInPacket {
    private ByteBuffer IBuffer;

    /**
     * Reads advance from the current position, and each get*AVP consumes one AVP in the order the
     * reader sent them.
     */
    public DLRFIDInPacket(byte[] Array) {
      IBuffer = ByteBuffer.wrap(Array);
    }
    
    private void position(int pos){
      IBuffer.position(pos);
    }

    private int position(){
      return IBuffer.position();
    }

    private int capacity(){
      return IBuffer.capacity();
    }

    private boolean CheckHeader(short DLRFIDProgressID) {
      short DLRFIDPacketID;
      short DLRFIDProgID;
      int DLRFIDFirma;
      int pos;
      
      pos = IBuffer.position();
      
      // Ten bytes cover the packet ID, progress ID and signature read below, so getInt cannot
      // underflow. The 2-byte length after them is checked separately.
      if (IBuffer.capacity() - pos < 10) return false;
      try {
        DLRFIDPacketID = IBuffer.getShort();
        DLRFIDProgID = IBuffer.getShort();
      } catch (BufferUnderflowException e) {
        IBuffer.position(pos);
        return false;
      }

      DLRFIDFirma = IBuffer.getInt();

      // Only replies with packet ID 1 are accepted, and only with the request's progress ID and
      // the signature every request carries. Otherwise the position is restored so the same bytes
      // can be tried again.
      if (DLRFIDPacketID != 1 || DLRFIDProgID != DLRFIDProgressID || DLRFIDFirma != 21336) {
        IBuffer.position(pos);
        return false;
      }
      
      try{
        IBuffer.getShort();
      } catch (BufferUnderflowException e){
        IBuffer.position(pos);
        return false;
      }

      return true;
    }

    private boolean CheckCommand(short DLRFIDCommand) {
      short DLRFIDSubPacketLen;
      short DLRFIDProtocolID;
      short DLRFIDCommandID;
      int pos;
      
      pos = IBuffer.position();
      try{
        IBuffer.position(pos + 2);
      } catch (IllegalArgumentException e) {
        return false;
      }

      try {
        // The command AVP has a 6-byte head and a 2-byte command, so its stored length must be 8.
        // Unlike CheckHeader, a failure here leaves the position moved.
        DLRFIDSubPacketLen = (short)(IBuffer.getShort() - 6);
        if (DLRFIDSubPacketLen != (short)2) return false;

        DLRFIDProtocolID = IBuffer.getShort();
        if (DLRFIDProtocolID != 1) return false;

        DLRFIDCommandID = IBuffer.getShort();
        if (DLRFIDCommandID != (short)DLRFIDCommand) return false;
      } catch (BufferUnderflowException e) {
        return false;
      }

      return true;
    }

    private short getShortAVP(short AVP_ID) throws DLRFIDException{
      short DLRFIDAVPLen;
      short DLRFIDAVP;
      short retvalue;
      int pos;

      pos = IBuffer.position();
      try{
        IBuffer.position(pos + 2);
      } catch (IllegalArgumentException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
   
      try{
        // An AVP is 2 reserved bytes, a length that includes its 6-byte head, an ID and the value.
        // A short AVP therefore has length 8.
        DLRFIDAVPLen = (short)(IBuffer.getShort() - 6);
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      // On a length or ID mismatch the position goes back to the start of this AVP so getAVPStatus
      // reads it. Its status text becomes the exception message.
      if (DLRFIDAVPLen != (short)2) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        DLRFIDAVP = IBuffer.getShort();
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVP != AVP_ID) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        retvalue = IBuffer.getShort();
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      
      return retvalue;
    }

    private int getIntAVP(short AVP_ID) throws DLRFIDException{
      short DLRFIDAVPLen;
      short DLRFIDAVP;
      int retvalue;
      int pos;

      pos = IBuffer.position();
      try{
        IBuffer.position(pos + 2);
      } catch (IllegalArgumentException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
   
      try{
        DLRFIDAVPLen = (short)(IBuffer.getShort() - 6);
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVPLen != (short)4) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        DLRFIDAVP = IBuffer.getShort();
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVP != AVP_ID) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }
        
      try{
        retvalue = IBuffer.getInt();
      } catch (BufferUnderflowException e) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }
      
      return retvalue;
    }
    
    private long getDateAVP(short AVP_ID) throws DLRFIDException{
      short DLRFIDAVPLen;
      short DLRFIDAVP;
      int sec;
      int millis;
      long retvalue;
      int pos;

      pos = IBuffer.position();
      try{
        IBuffer.position(pos + 2);
      } catch (IllegalArgumentException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
   
      try{
        DLRFIDAVPLen = (short)(IBuffer.getShort() - 6);
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVPLen != (short)8) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        DLRFIDAVP = IBuffer.getShort();
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVP != AVP_ID) {
       IBuffer.position(pos);
       throw new DLRFIDException(getAVPStatus());
      }

      try{
        sec = IBuffer.getInt();
        millis = IBuffer.getInt();
      } catch (BufferUnderflowException e) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }
      // seconds and microseconds to milliseconds
      retvalue = (long)sec * 1000 + millis / 1000;
      
      // Example: sec 5 and 250000 microseconds give 5250 ms. The long cast keeps sec * 1000 from
      // overflowing int beyond 2147483 seconds.
      return retvalue;
    }    

    private long getLongAVP(short AVP_ID) throws DLRFIDException{
      short DLRFIDAVPLen;
      short DLRFIDAVP;
      long retvalue;
      int pos;

      pos = IBuffer.position();
      try{
        IBuffer.position(pos + 2);
      } catch (IllegalArgumentException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
   
      try{
        DLRFIDAVPLen = (short)(IBuffer.getShort() - 6);
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVPLen != (short)8) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        DLRFIDAVP = IBuffer.getShort();
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVP != AVP_ID) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        retvalue = IBuffer.getLong();
      } catch (BufferUnderflowException e) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }
      
      return retvalue;
    }
    
  private float getFloatAVP(short AVP_ID) throws DLRFIDException{
      short DLRFIDAVPLen;
      short DLRFIDAVP;
      float retvalue;
      int pos;

      pos = IBuffer.position();
      try{
        IBuffer.position(pos + 2);
      } catch (IllegalArgumentException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
   
      try{
        DLRFIDAVPLen = (short)(IBuffer.getShort() - 6);
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVPLen != (short)4) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        DLRFIDAVP = IBuffer.getShort();
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVP != AVP_ID) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        retvalue = IBuffer.getFloat();
      } catch (BufferUnderflowException e) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }
      
      return retvalue;
    }

  }
    
  }
