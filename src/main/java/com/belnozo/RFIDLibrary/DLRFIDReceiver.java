package com.belnozo.RFIDLibrary;

import event.EventListenerList;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * This is underlying class that contains the server thread for receving the tag events from
 * the reader device.
 * 
 * @see DLRFIDEvent
 *
 */
public final class DLRFIDReceiver {

	// This thread it's used to run the server that waits for client socket connection
	private Thread myThread;
	// The server class
	private RFIDServer myTCPserver;
	// a list of the registered event listeners
	protected EventListenerList listenerList = new EventListenerList();
	
	/**
	 * Creates the receiver, which is a server with specified listening port.
	 * <p>
	 * @param port port number that the server listens to
	 */
	public DLRFIDReceiver(int port){
		myTCPserver = new RFIDServer(port);
		myThread = new Thread(myTCPserver);
		myTCPserver.addDLRFIDEventListener(new DLRFIDEventListener(){
			public void DLRFIDTagNotify(DLRFIDEvent event) {
				rebound(event);
			}
		});
		myThread.start();
	}
	
    private void rebound(DLRFIDEvent event) {
		fireDLRFIDEvent(event); // Fire the event
	}

	
	/**
	 * Kills the server thread, used when no more used.
	 */	
    public void KillServer() {
    	myTCPserver.KillServer();
    }	
    
    /**
     * Add a receiver listner to the DLRFIDEvent notifies.
     * @param listener user class for receive the event
     */
    public void addDLRFIDEventListener(DLRFIDEventListener listener) {
		listenerList.add(DLRFIDEventListener.class, listener);
	}
    
    /**
     * Remove a receiver listner to the DLRFIDEvent notifies.
     * @param listener user class to remove as receiver from event notification
     */
	public void removeDLRFIDEventListener(DLRFIDEventListener listener) {
		listenerList.remove(DLRFIDEventListener.class, listener);
	}

	/**
	 *  This method send the event notification to all the registered listener
	 * @param event DLRFIDEvent to notify to receiver
	 */
	private void fireDLRFIDEvent(DLRFIDEvent event) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = 0; i < listeners.length; i += 2) {
			if (listeners[i] == DLRFIDEventListener.class) {
				((DLRFIDEventListener) listeners[i + 1]).DLRFIDTagNotify(event);
			}
		}
	}
	
	/**
	 * This is the thread server class that accepts a connection from the reader device.
	 * If ID tags are received, they are notifed as a list.
	 *
	 */
	private class RFIDServer implements Runnable{

		// ByteBuffer
		private ByteBuffer IBuffer;
		// Clien socket
		private Socket s;
		// The listen server porte
		private int Serverport;
		// The labale for loop till kill arrives
		private volatile boolean loop;
		// a list of the registered event listeners
		protected EventListenerList listenerList = new EventListenerList();
		//A ServerSocket Buffered Input Stream 
		BufferedInputStream bfi;
		
		// Protocol header lenght
		private static final int HEADER_SIZE = 10;
		// AVP identifiers
		private static final short AVP_COMMAND = 1;
		private static final short AVP_RESULT = 2;
		private static final short AVP_KILL = 90;
		private static final short AVP_REPORTBUFFER = 117;
		private static final short AVP_ADVANCEDREPORTBUFFER = 99;
		private static final short AVP_TAGLENGTH = 15;
		private static final short AVP_TIMESTAMP = 16;
		private static final short AVP_TAGID = 17;
		private static final short AVP_TAGTYPE = 18;
		private static final short AVP_EVENTTYPE = 14;
		private static final short AVP_SOURCE_NAME = (short)251;
		// Rifd tag protocol id's.
		private static final short PROTO_ISO180006B =0x0000;
		private static final short PROTO_EPCC1G1	=0x0001;
		private static final short PROTO_ISO180006A	=0x0002;
		private static final short PROTO_EPCC1G2	=0x0003;
		private static final short PROTO_MULTI		=0x0004;
		private static final short PROTO_EPC119		=0x0005;
		// source name max lenght
		private static final int MAX_CHAR_DESCRIPTION = 30;
		
    /**
     * Creates a server listening to port.
     *
     * @param port the server port
     */	
		public RFIDServer(int port) {
			// Sets the listen port
			Serverport=port;
			// Sets for starting the server
			loop = true;
			
			if (myThread !=null)
			{
				try
				{
					s.close();
				}
				catch (IOException ex)
				{
				}
				// destroy the old server thread
				myThread.interrupt();
			}
			
		}

	    /**
	     * Kills the server loop.
	     */	
		@Deprecated
		public void KillServer() {
			
			// Sets for exit from server loop
			loop = false;
			
			if (myThread !=null)
			{
				try
				{
					// No client socket exists before the first connection
					if (s != null)
						s.close();
				}
				catch (IOException ex)
				{
				}
				// kill the server thread
				myThread.interrupt();
			}
	
		}

		/**
		 * Reads lenght bytes into IBuffer.
		 *
		 * @return 1 when all bytes are read, 0 at end of stream, -1 otherwise.
		 */
		private int NBRead(int lenght) {
			try {
				int n = IBuffer.position();
				byte datain[]=IBuffer.array();
				int c = 0;
		        do
		        {
					c=bfi.read(datain,n,lenght);
					if (c==-1)
						return 0;
					lenght-=c;
					n+=c;
					if (lenght==0)
					{
						IBuffer = ByteBuffer.wrap(datain);
						return 1;
					}
		        }
		        while (c != 0);
			} catch (IOException ex) {
			}

			return -1;

		}
		
	    /**
	     * Verify the command contained in a waiting AVP.
	     * @param avpid command to verify
	     * 
	     * 
	     * @return  True in case of the specifed command or False.
	     */	
		private boolean CheckCommand(short avpid) {
			short avpt = 0;
			int n=IBuffer.position();
			
			IBuffer.position(n+2);
			
			avpt = (short) (IBuffer.getShort() - 6);
	
			if (avpt != 2)
				return false;
			
			avpt = IBuffer.getShort();
			
			if (avpt != AVP_COMMAND)
				return false;
	
			try
			{
				avpt= IBuffer.getShort();
				if (avpt==avpid)
				{
					return true;
				}
			}
			catch (BufferUnderflowException ex)
			{
				return false;
			}
			return false;
		}
		
		
	    /**
	     * Read a short tag infromation contained in a waiting AVP.
	     * @param avpid AVP identifier
	     *  
	     * @return  tag eventuale infromation (tag length, tag type)
	     * @throws DLRFIDException 
	     */	
		private short getShortAVP(short avpid) throws DLRFIDException {
			int n;
			
			short avpt = 0; 
			short avpid1 = 0; 
			
			n=IBuffer.position();
			IBuffer.position(n+2);
			avpt = (short) (IBuffer.getShort() - 6);
			if (avpt != 2)
			{
				IBuffer.position(n);
				throw new DLRFIDException("AVP_ERROR");
			}	
			avpid1 = IBuffer.getShort();
			if (avpid1 !=avpid)
			{
				IBuffer.position(n);
				throw new DLRFIDException("AVP_ERROR");
			}	
			try
			{
				return IBuffer.getShort();
			}
			catch (java.nio.BufferUnderflowException ex)
			{
				IBuffer.position(n);
				throw new DLRFIDException("AVP_ERROR");

			}
		}
		
	    /**
	     * Read an integer tag infromation contained in a waiting AVP.
	     * @param avpid AVP identifier
	     *  
	     * @return  tag eventuale infromation (tag event)
	     * @throws DLRFIDException
	     */	
		private int getIntAVP(short avpid) throws DLRFIDException {
			int avpt = 0; 
			short avpid1 = 0; 
			int n;
			
			n=IBuffer.position();
			IBuffer.position(n+2);
			avpt = (short) (IBuffer.getShort() - 6);
			if (avpt != 4)
			{
				throw new DLRFIDException(getAVPStatusAt(n));
			}	
			avpid1 = IBuffer.getShort();
			if (avpid1 !=avpid)
			{
				throw new DLRFIDException(getAVPStatusAt(n));
			}	
			try
			{
				return IBuffer.getInt();
			}
			catch (java.nio.BufferUnderflowException e)
			{
				throw new DLRFIDException(getAVPStatusAt(n));

			}
			
		}		
		
	    /**
	     * Read a string tag infromation contained in a waiting AVP.
	     * @param avpid AVP identifier
	     * @param avptm AVP lenght max
	     *  
	     * @return  tag eventuale infromation (tag source name)
	     * @throws DLRFIDException
	     */	
		private String getStringAVP(short avpid,int avptm) throws DLRFIDException {
			short avpid1 = 0; 
			short avpt = 0; 
			int n;
			
			n=IBuffer.position();
			IBuffer.position(n+2);
			avpt = (short) (IBuffer.getShort() - 6);
			avpid1 = IBuffer.getShort();
			if (avpid1 !=avpid)
			{
				throw new DLRFIDException(getAVPStatusAt(n));
			}	
			if (avpt < 1 || avpt>avptm)
			{
				throw new DLRFIDException(getAVPStatusAt(n));
			}	
			byte [] desdt;
			String data;
			try
			{
				desdt=new byte [avpt-1];
				IBuffer.get(desdt,0,avpt-1);
				data=new String(desdt);
				// Skips the string terminator
				desdt=new byte [1];
				IBuffer.get(desdt,0,1);
			}
			catch (java.nio.BufferUnderflowException e)
			{
				throw new DLRFIDException(getAVPStatusAt(n));

			}
			return data;
			
		}		
		
	    /**
	     * Read a data (serial ID tag/user data) tag infromation contained in a waiting AVP.
	     * @param avpid AVP identifier
	     * @param avptm AVP lenght max
	     * @return  tag eventuale infromation (tag serial id)
	     * @throws DLRFIDException
	     */	
		private byte[] getDataAVP(short avpid,int avptm) throws DLRFIDException {
			short avpid1 = 0; 
			short avpt = 0; 
			byte [] desdt;
			int n;
	
			n=IBuffer.position();
			IBuffer.position(n+2);
			avpt = (short) (IBuffer.getShort() - 6);
			avpid1 = IBuffer.getShort();
			if (avpid1 !=avpid)
			{
				throw new DLRFIDException(getAVPStatusAt(n));
			}	
			if (avpt < 0 || avpt>avptm)
			{
				throw new DLRFIDException(getAVPStatusAt(n));
			}	
			try
			{
				desdt=new byte [avpt];
				IBuffer.get(desdt,0,avpt);
				return desdt;
			}
			catch (java.nio.BufferUnderflowException e)
			{
				throw new DLRFIDException(getAVPStatusAt(n));
			}

			
		}		
		
	    /**
	     * Read the result status contained in a waiting AVP.
	     *  
	     * @return  the status description
	     */	
		private String getAVPStatus() {
			short avpid1 = 0; 
			short avpt = 0;
			int n;
			
			//In case of AVP error returns a string with the error string
			
			n=IBuffer.position();
			IBuffer.position(n+2);
			avpt = (short) (IBuffer.getShort() - 6);
			avpt = IBuffer.getShort();
			
			if (avpt != AVP_RESULT)
			{
				return "Internal Error!";	
			}	
			
			avpid1=IBuffer.getShort();
			switch (avpid1) {
			case 0: return "Status_OK";
			case 100: return "Channel Name exist";
			case 101: return "Channel address already in use";
			case 102: return "Unknown Error";
			case 103: return "Bad Channel";
			case 104: return "Invalid Source Name";
			case 105: return "Invalid Channel Name";
			case 106: return "Too many Channels";
			case 107: return "Too many Sources";
			case 109: return "Source not in Channel";
			case 110: return "Bad timer value";
			case 111: return "Trigger name exist";
			case 112: return "Too many Triggers";
			case 113: return "Bad Trigger";
			case 114: return "Bad Address";
			case 115: return "Invalid Protocol";
			case 116: return "Bad Port Address";
			case 117: return "Can't connect to server";
			case 118: return "Invalid Trigger Name";
			case 119: return "Invalid Time";
			case 120: return "Source not found";
			case 121: return "Trigger not found";
			case 122: return "Channel not found";
			case 123: return "Bad ReadPoint";
			case 124: return "Channel busy";
			case 125: return "Trigger busy";
			case 126: return "Internal Filesystem error";
			case 127: return "Invalid Command";
			case 128: return "Bad Parameter's value";
			case 200: return "Invalid parameter";
			case 201: return "Logical Source disabled";
			case 202: return "Tag not present";
			case 203: return "Error writing in Tag";
			case 204: return "Tag Locked";
			case 205: return "Bad Tag's address";
			case 206: return "Invalid function";
			case 207: return "Select/Unselect error";
			default:return "Generic Error";
			
			}		
		}

		
		/**
		 * Receives the TCP connections and decodes the protocol message, according its syntax and
		 * semantic. If ID tags are received, they are sent to notification via the DLRFIDEvent class.
		 * <p>
		 * When a kill command is received, the current client connection and every further one
		 * are closed.
	     */	
		
		public void run() {
			int l, l1, l2;
			String snsource = "None";

			DLRFIDTagEventType eventS = DLRFIDTagEventType.TAG_UNKNOWN;
			byte[] tansock = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
			String avpdesc = "Communication Error";
			boolean kill = false;
			ArrayList<DLRFIDNotify> lv= new ArrayList<DLRFIDNotify>();
			DLRFIDProtocol proto;
			ServerSocket server= null;

			proto = DLRFIDProtocol.DLRFID_MULTYPROTOCOL;
			
			try
			{
				server = new ServerSocket(Serverport);
				server.setSoTimeout(500);

			}
			catch (IOException ex1)
			{
				//Manage the error closing the sever thread

		    	myThread = null;
		    	s=null;

			    return;
			}
			l=0;
			l1=0;
			l2=0;
			int desl=0;
			while (true)
			{
				try
				{
					if (!loop)
					{
						// Server stopped: close the listening socket
						server.close();
						return;
					}
				}
				catch (IOException ex)
				{
					break;
				}
				//Loop for manage the server not-blocking accept of client
				try
				{
					s=server.accept();
					InputStream ins = s.getInputStream();
					bfi = new BufferedInputStream(ins);
			 
					//Loop forn read the socket
					while (!kill)
					{
						//Messagge assembling loop
						IBuffer = ByteBuffer.allocate(HEADER_SIZE);
						l = NBRead(HEADER_SIZE);
						if (l < 1)
						{
							if (!loop)
							{
								kill=true;
								avpdesc="kill";
							}
							break;
						}
						// Parsing the command
						IBuffer.rewind();
						l = IBuffer.getShort();
						l1 = IBuffer.getShort();
						l2 = IBuffer.getInt();
						if ((l == 1) && (l1 == 0) && (l2 == 21336))
						{
						l = IBuffer.getShort() - HEADER_SIZE;
						if (l < 0)
							break;
						IBuffer = ByteBuffer.allocate(l);
						if (NBRead(l) < 1)
							continue;

						IBuffer.rewind();
						desl = -1;
						lv = new ArrayList<DLRFIDNotify>();
						if (CheckCommand(AVP_REPORTBUFFER))
						{
							// Report buffer: each tag starts with its timestamp
							while (IBuffer.capacity() > IBuffer.position())
							{
								switch (desl)
								{
									case -1:
										//Avp kill command
										l = IBuffer.position();
										try
										{
											getShortAVP((short)0);
											kill=true;
											avpdesc="kill";
											break;
										}
										catch (DLRFIDException ex)
										{	
										}
										IBuffer.position(l);
										desl = 0;
										break;
										
									case 0:
										//Avp Tag timestamp
										l = IBuffer.position();
										try
										{
											getDataAVP(AVP_TIMESTAMP, 8);
										}
										catch (DLRFIDException ex)
										{
											IBuffer.position(l);
											desl = 5;
											break;
										}
										desl = 1;
										break;
										
									case 1:
										//Avp Tag Lenght	
										l = IBuffer.position();
										try
										{
											l1=getShortAVP(AVP_TAGLENGTH);
										}
										catch (DLRFIDException ex)
										{
											desl = 0;
											break;
										}
										desl = 2;
										break;
										
									case 2:
										//Avp Tag identifier
										l = IBuffer.position();
										try
										{
											tansock=getDataAVP(AVP_TAGID, l1);
										}
										catch (DLRFIDException ex)
										{
											desl = 0;
											break;
										}
										desl = 3;
										break;
										
									case 3:
										//Avp Tag source name
										l = IBuffer.position();
										try
										{
											snsource=getStringAVP(AVP_SOURCE_NAME, MAX_CHAR_DESCRIPTION);
										}
										catch (DLRFIDException ex)
										{
											desl = 0;
											break;
										}
										desl = 4;
										break;
										
									case 4:
										//Avp Tag event
										l = IBuffer.position();
										try
										{
											l2=getIntAVP(AVP_EVENTTYPE);
											switch (l2)
											{
											case 1:
												eventS = DLRFIDTagEventType.TAG_GLIMPSED;
												break;
											case 3:
												eventS = DLRFIDTagEventType.TAG_OBSERVED;
												break;
											case 4:
												eventS = DLRFIDTagEventType.TAG_LOST ;
												break;
												
											}
											lv.add(new DLRFIDNotify(tansock, snsource,
												(short) l1, eventS));
										}
										catch (DLRFIDException ex)
										{
										}
										desl = 0;
										break;
									
									case 5:
										avpdesc=getAVPStatus();
										break;
								}
							}
						}
						else
						{
							// Other messages: each tag starts with its length
							while (IBuffer.capacity() > IBuffer.position())
							{
								// Parsing of message's AVP 
								switch (desl)
								{
									
									case -1:
										//Avp kill command
										l = IBuffer.position();
										try
										{
											getShortAVP((short)0);
											kill=true;
											avpdesc="kill";
											break;
										}
										catch (DLRFIDException ex)
										{	
										}
										IBuffer.position(l);
										desl = 0;
										break;
										
									case 0:
										//Avp Tag Lenght	
										l = IBuffer.position();
										try
										{
											l1=getShortAVP(AVP_TAGLENGTH);
										}
										catch (DLRFIDException ex)
										{
											desl = 6;
											break;
										}
										if (l1 == 0)
										{
											// Empty tag: notified with a zeroed identifier
											tansock = new byte[8];
											for (int k = 0; k < 8; k++)
												tansock[k] = 0;
											try
											{
												lv.add(new DLRFIDNotify(tansock, snsource,
													(short) l1, proto, eventS));
											} catch (DLRFIDException e) {
												desl = 6;
												break;
											}
											desl = 0;
										}
										else
											desl = 1;
										break;
										
									case 1:
										//Avp Tag type
										l = IBuffer.position();
										try
										{
											short tagType=getShortAVP(AVP_TAGTYPE);
											if (tagType==PROTO_ISO180006B)
											{
												proto=DLRFIDProtocol.DLRFID_ISO18000_6b;
											}
											else if (tagType==PROTO_EPCC1G1)
											{
												proto=DLRFIDProtocol.DLRFID_EPC_C1G1;
											}
											else if (tagType==PROTO_ISO180006A)
											{
												proto=DLRFIDProtocol.DLRFID_ISO18000_6a;
											}
											else if (tagType==PROTO_EPCC1G2)
											{
												proto=DLRFIDProtocol.DLRFID_EPC_C1G2;
											}
											else if (tagType==PROTO_MULTI)
											{
												proto=DLRFIDProtocol.DLRFID_MULTYPROTOCOL;
											}
											else if (tagType==PROTO_EPC119)
											{
												proto=DLRFIDProtocol.DLRFID_EPC119;
											}
										}
										catch (DLRFIDException ex)
										{
											desl = 0;
											break;
										}
										desl = 2;
										break;
										
									case 2:
										//Avp Tag identifier
										l = IBuffer.position();
										try
										{
											tansock=getDataAVP(AVP_TAGID, l1);
										}
										catch (DLRFIDException ex)
										{
											desl = 0;
											break;
										}
										desl = 3;
										break;
										
									case 3:
										//Avp Tag event
										l = IBuffer.position();
										try
										{
											l2=getIntAVP(AVP_EVENTTYPE);
											switch (l2)
											{
											case 1:
												eventS = DLRFIDTagEventType.TAG_GLIMPSED;
												break;
											case 3:
												eventS = DLRFIDTagEventType.TAG_OBSERVED;
												break;
											case 4:
												eventS = DLRFIDTagEventType.TAG_LOST ;
												break;
												
											}
										}
										catch (DLRFIDException ex)
										{
											desl = 0;
											break;
										}
										desl=4;
										break;
										
									case 4:
										//Avp Tag source name
										l = IBuffer.position();
										try
										{
											snsource=getStringAVP(AVP_SOURCE_NAME, MAX_CHAR_DESCRIPTION);
											desl = 5;
										}
										catch (DLRFIDException ex)
										{
											desl = 0;
											break;
										}
										break;
									
									case 5:
										//Avp Tag timestamp
										l = IBuffer.position();
										try
										{
											getDataAVP(AVP_TIMESTAMP, 8);
										}
										catch (DLRFIDException ex)
										{
											IBuffer.position(l);
											desl = 6;
											break;
										}
										try
										{
											lv.add(new DLRFIDNotify(tansock, snsource,
												(short) l1, proto, eventS));
										} catch (DLRFIDException e) {
											IBuffer.position(l);
											desl = 6;
											break;
										}
										desl = 0;
										break;
									
									case 6:
										avpdesc=getAVPStatus();
										break;
								}
							}
						}
						if (avpdesc.equals("Status_OK"))
						{
							//Fire the notification event if all correct//
							fireDLRFIDEvent(new DLRFIDEvent(lv));
						}
						}
					}
					//Close client socket 
					s.close();
				}
				catch (SocketException ex)	
				{	
				} 
				catch (IOException ex) 
				{ 
				} 
				catch (BufferUnderflowException ex)
				{
					// Malformed message: drop the client connection
					closeClient();
				}
				catch (IllegalArgumentException ex)
				{
					// Malformed message: drop the client connection
					closeClient();
				}
				
			} 
			myThread = null;
			s=null;
		}

		private String getAVPStatusAt(int n) {
			IBuffer.position(n);
			String status = getAVPStatus();
			IBuffer.position(n);
			return status;
		}

		private void closeClient() {
			try
			{
				if (s != null)
					s.close();
			}
			catch (IOException ex)
			{
			}
		}
		
		/**
	     * Add a receiver listner to the DLRFIDEvent notifies.
	     * @param listener user class for receive the event
	     */
		public void addDLRFIDEventListener(DLRFIDEventListener listener) {
			listenerList.add(DLRFIDEventListener.class, listener);
		}

		/**
	     * Remove a receiver listner to the DLRFIDEvent notifies.
	     * @param listener user class to remove as receiver from event notification
	     */	
	    public void removeDLRFIDEventListener(DLRFIDEventListener listener) {
			listenerList.remove(DLRFIDEventListener.class, listener);
	    }

	    /**
	     *  This method send the event notification to all the registered listener
	     * @param event DLRFIDEvent to notify to receiver
	     */
		private void fireDLRFIDEvent(DLRFIDEvent event) {
			Object[] listeners = listenerList.getListenerList();

			for (int i = 0; i < listeners.length; i += 2) {
				if (listeners[i] == DLRFIDEventListener.class) {
					((DLRFIDEventListener) listeners[i + 1]).DLRFIDTagNotify(event);
				}
			}
		}		
		
	}

}
