package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The ".node value" parameters of a command, kept in the order they were set, and the command
 * text they make: "name .node value .flag". A flag is a node with no value.
 */
class CommandNodes
{
	private final String name;
	private final List<String> known;
	private final Map<String, String> nodes = new LinkedHashMap<>();

	/** known lists the nodes of this command; reading keeps only those. */
	CommandNodes(String name, String... known)
	{
		this.name = name.toLowerCase(Locale.ENGLISH);
		this.known = Arrays.asList(known.length == 0 ? new String[0] : String.join(",", known).toLowerCase(Locale.ENGLISH).split(","));
	}

	void put(String node, Object value)
	{
		nodes.put(node.toLowerCase(Locale.ENGLISH), String.valueOf(value));
	}

	void putHex(String node, long value)
	{
		put(node, String.format("%02X", value));
	}

	void putBytes(String node, byte[] nibbles)
	{
		put(node, ASCIIUtil.ConvertArrayToString(nibbles, "byteArray", "Hex"));
	}

	void flag(String node, boolean on)
	{
		if (on)
			nodes.put(node.toLowerCase(Locale.ENGLISH), null);
		else
			nodes.remove(node.toLowerCase(Locale.ENGLISH));
	}

	boolean has(String node)
	{
		return nodes.containsKey(node.toLowerCase(Locale.ENGLISH));
	}

	String get(String node)
	{
		return nodes.get(node.toLowerCase(Locale.ENGLISH));
	}

	long getLong(String node)
	{
		String value = get(node);
		return value == null ? 0 : Long.parseLong(value);
	}

	long getHex(String node)
	{
		String value = get(node);
		return value == null ? 0 : (Long) ASCIIUtil.ParseValueTypeFromString(value, "long", "Hex");
	}

	byte[] getBytes(String node)
	{
		String value = get(node);
		return value == null ? null : (byte[]) ASCIIUtil.ParseArrayFromString(value, "byteArray", "Hex");
	}

	/** The command text; the parameter blocks (report or access configuration) follow the name. */
	String text(Object... blocks)
	{
		StringBuilder sb = new StringBuilder(name);
		for (Object block : blocks)
		{
			if (block instanceof Param_ReportConfig)
				sb.append(((Param_ReportConfig) block).ToString());
			else if (block instanceof Param_AccessConfig)
				sb.append(((Param_AccessConfig) block).ToString());
			else if (block instanceof Param_Accesscriteria)
				sb.append(((Param_Accesscriteria) block).ToString());
			else if (block instanceof Param_UntraceableConfig)
				sb.append(((Param_UntraceableConfig) block).ToString());
		}
		for (Map.Entry<String, String> node : nodes.entrySet())
		{
			sb.append(" .").append(node.getKey());
			if (node.getValue() != null)
				sb.append(' ').append(node.getValue());
		}
		return sb.toString();
	}

	/** Reads the nodes back from a command text, replacing those held. */
	void read(String text)
	{
		nodes.clear();
		String[] parts = text.split(",")[0].split("\\.");
		for (int i = 1; i < parts.length; i++)
		{
			String node = parts[i].trim();
			if (node.isEmpty())
				continue;
			int blank = node.indexOf(' ');
			String key = (blank < 0 ? node : node.substring(0, blank)).toLowerCase(Locale.ENGLISH);
			if (known.contains(key))
				nodes.put(key, blank < 0 ? null : node.substring(blank + 1).trim());
		}
	}
}
