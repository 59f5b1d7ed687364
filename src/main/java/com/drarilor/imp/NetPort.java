/*
 * Talks to a device over one TCP socket as a Communication link. The constructors only resolve the
 * host. Check_Connect opens the socket lazily through Open_port when IsOpen is false, so byte
 * sends and reads connect on first use and again after Close_port. Byte traffic uses the raw
 * streams Insm and Outsm, while the char and line helpers use the Rin and Rout wrappers on the
 * same socket. Reads first set the socket's SO_TIMEOUT.
 */
package com.drarilor.imp;

import com.drarilor.inf.Communication;
import com.drarilor.inf.CommunicationException;
import com.norrilin.Functional;
import com.zenmelio.ReaderCommException;
import com.zenmelio.ReaderException;
import com.tool.log.LogD;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class NetPort implements Communication
{
	public NetPort(String addr_ip) throws Exception
	{
		try
		{
			// getByName throws UnknownHostException for a name that cannot be resolved; it is
			// printed and rethrown. Port 8080 and the 3000 ms timeouts are set only by this
			// constructor.
			Addr = InetAddress.getByName(addr_ip);
			Port = 8080;
			readtimeout = 3000;
			writetimeout = 3000;
			IsOpen = false;
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			throw e;
		}
	}

	public NetPort(String addr_ip, int port) throws Exception
	{
		try
		{
			Addr = InetAddress.getByName(addr_ip);
			Port = port;
			// Here readtimeout and writetimeout keep the int default 0, and setSoTimeout(0) lets a
			// read wait without limit.
			IsOpen = false;
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			throw e;
		}
	}

	public boolean IsPortOpen()
	{
		return IsOpen;
	}

	private void Check_Connect() throws Exception
	{
		if (!IsOpen)
		{
			boolean flag = false;
			int j = 0;
			// Tries Open_port until one attempt succeeds or five fail. j counts the failures 1 to
			// 5, and the loop stops when j reaches 5. An IOException counts as a failure and is
			// dropped.
			do
			{
				try
				{
					flag = Open_port();
				}
				catch (IOException e) {}
				if (!flag)
				{
					j++;
					continue;
				}
			} while (!flag && j <= 4);
			if (!flag)
				throw new Exception("Net error in CheckConnect");
		}
	}

	private void Send_DataByte(byte sbyte[], int timeout) throws Exception
	{
		// Must come first because Check_Connect is what creates Rsocket and Outsm.
		Check_Connect();
		Rsocket.setSoTimeout(timeout);
		Outsm.write(sbyte);
		Outsm.flush();
	}

	private void Send_DataChar(char schar[], boolean addenter, int timeout) throws Exception
	{
		try
		{
			// Check_Connect is not called here, so Rsocket and Rout must already exist.
			// PrintWriter reports write errors through checkError instead of throwing, so the
			// catch mostly sees setSoTimeout or null errors.
			Rsocket.setSoTimeout(timeout);
			if (addenter)
				Rout.println(schar);
			else
				Rout.print(schar);
			Rout.flush();
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			throw e;
		}
	}

	private void Send_DataStr(String str) throws Exception
	{
		try
		{
			Rout.print(str);
			Rout.flush();
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			throw e;
		}
	}

	private String Rece_DataStr() throws Exception
	{
		try
		{
			return Rin.readLine();
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			throw e;
		}
	}

	private char[] Rece_DataChar(int length, int timeout) throws Exception
	{
		char[] inchar = new char[length];
		try
		{
			Rsocket.setSoTimeout(timeout);
			int rn = 0;
			int rl = length;
			// One read may return fewer chars than asked. For length 10 and a first read of 4, rn
			// becomes 4 and rl 6, and the next read fills from index 4.
			while (rn < length)
			{
				int read = Rin.read(inchar, rn, rl);
				rn += read;
				rl -= read;
			}
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			throw e;
		}
		return inchar;
	}

	// A length of 0 reads only what is already available; returns the number of bytes read.
	private int Rece_DataByte(byte rbyte[], int length, int offset, int timeout) throws Exception
	{
		Check_Connect();
		// sc is the count still to read: the requested length, or for length 0 the bytes available
		// right now. n is the next index to fill in rbyte.
		int sc = length != 0 ? length : Insm.available();
		int n = offset;
		try
		{
			Check_Connect();
			if (length != 0)
			{
				Rsocket.setSoTimeout(timeout);
				// For offset 2 and length 8, a first read of 3 leaves n at 5 and sc at 5. The loop
				// ends when n reaches 10.
				while (n < offset + length)
				{
					int read = Insm.read(rbyte, n, sc);
					n += read;
					sc -= read;
				}
			}
			else
			if (sc > 0 && sc < rbyte.length - offset)
			{
				n += Insm.read(rbyte, offset, sc);
			}
			else
			if (sc > 0)
			{
				// Available bytes exceed the room after offset, so the read is capped. With
				// rbyte.length 64, offset 4 and 100 available, 60 bytes are read.
				n += Insm.read(rbyte, offset, rbyte.length - offset);
			}
		}
		catch (Exception e)
		{
			LogD.LOGD("Net revd L232 exmes:" + e.getMessage() + " extos:" + e.toString());
			throw e;
		}
		return n - offset;
	}

	private boolean Open_port() throws IOException
	{
		// An existing socket is closed first, so each call replaces the connection. If that close
		// fails, the IOException escapes this method.
		if (IsOpen)
		{
			Rsocket.close();
			IsOpen = false;
		}
		try
		{
			// A connect failure returns false instead of throwing, and Check_Connect counts it as
			// a failed attempt.
			Rsocket = new Socket(Addr, Port);
			IsOpen = true;
		}
		catch (IOException e)
		{
			System.out.println(e.getMessage());
			return false;
		}
		try
		{
			Insm = Rsocket.getInputStream();
			Outsm = Rsocket.getOutputStream();
			// Rin reads the same input as Insm and may buffer ahead, so bytes it has taken can no
			// longer be read through Insm. Rout autoflushes on println.
			Rin = new BufferedReader(new InputStreamReader(Rsocket.getInputStream()));
			Rout = new PrintWriter(new BufferedWriter(new OutputStreamWriter(Rsocket.getOutputStream())), true);
			LogD.LOGD("Rsocket buffer:" + Rsocket.getReceiveBufferSize());
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			// IsOpen is cleared so that Check_Connect retries on its next call.
			IsOpen = false;
			Rsocket.close();
			return false;
		}
		return true;
	}

	private void Close_port() throws Exception
	{
		// Rsocket is null until Open_port has run, so closing before any open throws
		// NullPointerException. Comm_Close ignores it, and shutdown wraps it.
		Rsocket.close();
		IsOpen = false;
	}

	@Override
	public int Comm_ResetStatistics()
	{
		// A network link has no baud rate or statistics, so these methods return 0 or do nothing.
		return 0;
	}

	@Override
	public void Comm_SetBaudRate(int i) throws CommunicationException
	{
	}

	@Override
	public int Comm_GetBaudRate()
	{
		return 0;
	}

	public byte[] receiveBytes(int length, byte rbyte[], int offset, int timeout) throws ReaderException
	{
		// A null buffer becomes offset + length bytes, so data lands at the same index. Any
		// failure, including a timeout, becomes a ReaderCommException without its cause.
		if (rbyte == null)
			rbyte = new byte[offset + length];
		try
		{
			Rece_DataByte(rbyte, length, offset, timeout);
		}
		catch (Exception e)
		{
			throw new ReaderCommException("Net error in receiveBytes");
		}
		return rbyte;
	}

	public void sendBytes(int length, byte sbyte[], int delay, int timeout) throws ReaderException
	{
		// Only the first length bytes are sent. A length beyond sbyte throws from arraycopy before
		// the try, so that error is not wrapped.
		byte sdata[] = new byte[length];
		System.arraycopy(sbyte, 0, sdata, 0, length);
		try
		{
			Send_DataByte(sdata, timeout);
		}
		catch (Exception e)
		{
			throw new ReaderCommException("Net error in sendBytes");
		}
	}

	public void flush()
	{
	}

	public void shutdown() throws ReaderException
	{
		try
		{
			Close_port();
		}
		catch (Exception e)
		{
			throw new ReaderCommException("Net error in shut down");
		}
	}

	@Override
	public void Comm_Clear()
	{
		StringBuilder recv = new StringBuilder("net clear g ");
		try
		{
			// Insm stays null until the first successful open, so an earlier clear does nothing.
			if (Insm != null)
			{
				int c = Insm.available();
				recv.append(" sc:").append(c);
				// Skips only the bytes counted by available(); bytes that arrive later are kept.
				Insm.skip(c);
				recv.append(" ki ");
				LogD.LOGD(recv.toString());
			}
		}
		catch(Exception ex)
		{
			LogD.LOGD("Net clear:" + recv.toString() + "  extos:" + ex.toString());
		}
	}

	@Override
	public void Comm_Close()
	{
		try{
			Close_port();
		}catch(Exception ex){
		}
	}

	@Override
	public String Comm_GetAddr()
	{
		// Returns the object given to Comm_SetAddr, not the resolved InetAddress. It throws
		// NullPointerException if Comm_SetAddr was never called.
		return addr.toString();
	}

	@Override
	public boolean Comm_Open() throws CommunicationException
	{
		boolean b;
		try {
			// A false result and an IOException both become CommunicationException, so a normal
			// return is always true.
			b = Open_port();
		}catch (IOException e){
			throw new CommunicationException(com.norrilin.ReaderException.ERROR.PORT_OP_EORROR, "Open");
		}
		if(!b) throw new CommunicationException(com.norrilin.ReaderException.ERROR.PORT_OP_EORROR,"Open");
		else return b;
	}

	@Override
	public int Comm_Read(byte[] buf, int offset, int size) throws CommunicationException
	{
		System.currentTimeMillis();

		// Same null-buffer rule as receiveBytes. A size of 0 returns only the bytes already
		// waiting, and readtimeout bounds the blocking reads.
		buf = buf == null ? new byte[offset + size] : buf;
			try {
				int i = Rece_DataByte(buf, size, offset, readtimeout);
				return i;
			} catch (Exception ex) {
				throw new CommunicationException(com.norrilin.ReaderException.ERROR.PORT_OP_EORROR, "Open");
			}
	}

	/**
	 * Check_Connect is not called, so Insm must already exist. A null Insm throws
	 * NullPointerException, which the IOException catch does not handle.
	 */
	public byte[] Comm_Read() throws CommunicationException
	{
		System.currentTimeMillis();
		byte buf[] = new byte[0];
		try
		{
			// Snapshot of the bytes already buffered, so the result is empty when nothing is
			// waiting. An IOException is printed and an empty buffer is returned.
			int sc = Insm.available();
			buf = new byte[sc];
			Insm.read(buf, 0, sc);
		}
		catch (IOException e){e.printStackTrace(); buf = new byte[0];}
		return buf;
	}

	@Override
	public void Comm_SetReadTimeout(int time) throws CommunicationException {
		readtimeout = time;
	}

	@Override
	public void Comm_SetWriteTimeout(int time) throws CommunicationException {
		writetimeout = time;
	}

	@Override
	public int Comm_Write(byte[] buf, int offset, int size) throws CommunicationException
	{
			try
			{
				StringBuilder str = new StringBuilder();
				str.append("Send:");
				// Every outgoing byte is logged as hex before connecting, so the line is logged
				// even when the send fails.
				for(int i=0;i<size;i++)str.append(Functional.byte_HexString(buf[offset + i]) + " ");
				LogD.LOGD(str.toString());
				Check_Connect();
				// The timeout is a fixed 2000 ms here, independent of writetimeout.
				Rsocket.setSoTimeout(2000);
				Outsm.write(buf, offset, size);
				Outsm.flush();
				return size;
			}
			catch (Exception e)
			{
			throw new CommunicationException(com.norrilin.ReaderException.ERROR.UNDEFINE_EORROR, e.getMessage());
		}
	}

	@Override
	public boolean Comm_SetAddr(Object addr)
			throws CommunicationException
	{
		this.addr = addr;
		return true;
	}

	@Override
	public boolean Comm_SetParam(String key, Object val)
			throws CommunicationException
	{
		// This key is never stored; it only clears iswaiting. Other keys overwrite earlier values,
		// and a null key throws NullPointerException.
		if(key.equals("command_stop_revd"))
			iswaiting = false;
		else
			paramo.put(key, val);
		return true;
	}

	@Override
	public Object Comm_GetParam(String key)
	{
		// A missing key and a key stored with null both give null.
		return paramo.containsKey(key) ? paramo.get(key) : null;
	}

	@Override
	public Object Comm_EventObject()
	{
		return null;
	}

	/**
	 * Set by Open_port; these stay null until the first open.
	 */
	Socket Rsocket;
	InputStream Insm;
	OutputStream Outsm;
	BufferedReader Rin;
	PrintWriter Rout;
	InetAddress Addr;
	int Port;
	int readtimeout;
	int writetimeout;
	public boolean iswaiting;
	/**
	 * Set by Open_port and cleared by Open_port or Close_port. Check_Connect reconnects only while it is
	 * false.
	 */
	boolean IsOpen;

	/**
	 * Opaque address from Comm_SetAddr, separate from the Addr used to connect.
	 */
	Object addr;
	private Map<String, Object> paramo = new HashMap<String, Object>();

}
