/*
 * Finds printers on the local network and sends one of them a settings request, using UDP
 * broadcast for wired and wireless printers and IPv6 multicast. Each search method builds one
 * Callable per selected interface and runs them at once on a thread pool bounded by the timeout.
 * The tasks append parsed replies to lists that the caller owns and passes in. search() and
 * searchNetworkPrinter() read those lists only after the pool has terminated, then turn them into
 * a deduplicated address set or a JSON text. Every public entry point treats a timeout of zero or
 * less as 5000 ms.
 */
package com.bixolon.commonlib.connectivity.searcher;

import com.bixolon.commonlib.log.LogService;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state, so concurrent calls share nothing except the local UDP ports they bind.
 */
public final class NetworkSearcher {

	private static final String TAG = "NetworkSearcher";
	
    /**
     * Bit flags that callers OR together in whichInteface; for example SEARCH_WIFI |
     * SEARCH_ETHERNET is 0x03 and runs both broadcast tasks.
     */
    public static final byte SEARCH_WIFI = 0x01;
    public static final byte SEARCH_ETHERNET = 0x02;
    public static final byte SEARCH_IPV6 = 0x04;
    
	// UDP 소켓 전용
	private static final int WIRELESS_LOCAL_PORT = 9000;
	/**
	 * Each transport binds its own local port and sends to a matching remote port; the set request
	 * reuses the wired or wireless pair for its search type.
	 */
	private static final int WIRELESS_REMOTE_PORT = 3337;
	private static final int WIRED_LOCAL_PORT = 48780;
	private static final int WIRED_REMOTE_PORT = 48781;
	
	/**
	 * The IPv6 pair is handed to IPv6NetworkSearcherCallable rather than used by a socket in this
	 * class.
	 */
	private static final int IPV6_LOCAL_PORT = 48782;
    private static final int IPV6_REMOTE_PORT = 48783;
	
	/**
	 * BroadcastThread sends the search request text as the datagram body, and the set request text
	 * becomes the first bytes of the packet built in mapToSendDataByteArray.
	 */
	private static final String WIRED_SEARCH_REQUEST = "FIND";
	private static final String WIRED_SET_REQUEST = "SETT";
	private static final String WIRED_SEARCH_RESPONSE = "IMIN";
	
	private static final String WIRELESS_SEARCH_REQUEST = "__[I_F]__[PRT_REG]";
	private static final String WIRELESS_SET_REQUEST = "__[I_F]__[PRT_SET]";	
	private static final String WIRELESS_SEARCH_RESPONSE = "__[I_F]__[REG_RSP]";
	
	/**
	 * The IPv6 link-local all-nodes multicast group, resolved afresh by each IPv6 search.
	 */
	private static final String IPV6_MULTICAST_ADDRESS = "ff02::1";
	/** The system property that names the address a set request is broadcast to. */
	public static final String BROADCAST_ADDRESS_SETTING = "com.bixolon.commonlib.broadcastAddress";
	
	private static final int SET_BROADCAST_REPEAT_TIME = 5;
	private static final int SLEEP_TIME = 500;

    /**
     * Returns the addresses of the printers that answered: IPv4 replies in the order they were
     * kept, then the IPv6 addresses. It also passes BXLNetwork port and inactivity-time arrays
     * whose indexes line up with the set's iteration order.
     */
    public Set<CharSequence> search(int timeout, byte whichInteface) throws SocketException, InterruptedException {
		final List<Callable<Void>> tasks = new LinkedList<Callable<Void>>();
		final List<SearchResponse> searchResponseList = new LinkedList<SearchResponse>();
		final List<IPv6SearchResponse> Ipv6SearchResponseList = new LinkedList<IPv6SearchResponse>();
		
		byte[] searchResponse;
		
		if(timeout <= 0) 
			timeout = 5000;	// 5초로 설정
		
		// Wired(SEARCH_ETHERNET) 작업을 먼저 등록한다.
		if ((whichInteface & SEARCH_ETHERNET) == SEARCH_ETHERNET) {
			searchResponse = WIRED_SEARCH_RESPONSE.getBytes();
			// The wired and wireless tasks share one searchResponseList; BroadcastThread locks the
			// list while it checks for a duplicate and adds.
			tasks.add(new BroadcastThread("0.0.0.0", WIRED_LOCAL_PORT, "255.255.255.255", WIRED_REMOTE_PORT, timeout, SEARCH_ETHERNET, searchResponse, searchResponseList));
		}
		if ((whichInteface & SEARCH_WIFI) == SEARCH_WIFI) {
			searchResponse = WIRELESS_SEARCH_RESPONSE.getBytes();
			tasks.add(new BroadcastThread("0.0.0.0", WIRELESS_LOCAL_PORT, "255.255.255.255", WIRELESS_REMOTE_PORT, timeout, SEARCH_WIFI, searchResponse, searchResponseList));
		}
		
		// The IPv6 task is added only if the multicast address resolves; on UnknownHostException
		// the search still runs over IPv4.
		if ((whichInteface & SEARCH_IPV6) == SEARCH_IPV6) {
			InetAddress ipv6MulticastAddress = null;
            try {
                ipv6MulticastAddress = InetAddress.getByName(IPV6_MULTICAST_ADDRESS);
                tasks.add(new IPv6NetworkSearcherCallable(IPV6_LOCAL_PORT, IPV6_REMOTE_PORT, timeout, ipv6MulticastAddress, Ipv6SearchResponseList));
			} catch (UnknownHostException e) {
				LogService.LogW(2, TAG, e.toString());
			}
		}
		
		// A cached pool gives each task its own thread, so all selected interfaces are searched at
		// the same time.
		ExecutorService executor = Executors.newCachedThreadPool();
		long millis = timeout;
		boolean terminated = false;
		try {
			List<Future<Void>> futures;
			// invokeAll waits up to the timeout in total and cancels any task still running at
			// that point.
			futures = executor.invokeAll(tasks, millis, TimeUnit.MILLISECONDS);
			// A cancelled task may still be inside a receive, so wait until every task has ended
			// before the response lists are read.
			executor.shutdown();
			// An InterruptedException here propagates to the caller after the finally block has
			// run.
			while (!terminated) {
				terminated = executor.awaitTermination(millis, TimeUnit.MILLISECONDS);
			}
			
			Set<CharSequence> ipAddressSet = new LinkedHashSet<CharSequence>();
			
			// 작업(Callable)에서 발생한 예외가 앱으로 전달되지 않도록 여기서 캐치
			for (Future<Void> future : futures) {
				try {
					// A cancelled task throws CancellationException here; it is logged, and any
					// replies that task already added stay in the list.
					future.get();
	            } catch (CancellationException | ExecutionException e) {
	            	LogService.LogW(2, TAG, e.toString());
	            }
			}
			
			// IPv6 응답은 주소가 여러 개일 수 있으므로 주소 수까지 포함해서 센다
			int responseCount = searchResponseList.size();
			// The count is an upper bound on the slots needed; for example, 2 IPv4 replies plus
			// one IPv6 reply carrying 3 addresses give arrays of 5.
			for (IPv6SearchResponse IPv6SearchResponse1 : Ipv6SearchResponseList) {
				for (String ipAddress : IPv6SearchResponse1.getIpAddresses()) {
					responseCount++;
				}
			}
			 
			// 응답 수만큼의 사이즈로 포트와 비활성 시간 배열을 미리 할당
			int[] portArray = new int[responseCount];
			int[] inactivityTimeArray = new int[responseCount];
			// index advances only for addresses that are new to the set, so it ends as the number
			// of filled slots.
			int index = 0;
			
			for (SearchResponse searchResponse1 : searchResponseList) {
				// LinkedHashSet.add returns false for an address already present, and the port and
				// time are written only when it returns true, keeping the arrays aligned with the
				// set.
				if (ipAddressSet.add(searchResponse1.getIpAddress())) {
					portArray[index] = searchResponse1.getPort();
					inactivityTimeArray[index] = searchResponse1.getInactivityTime();
					++index;
				}
			}
			
			// Every address of one IPv6 response gets that response's printer port and inactivity
			// time.
			for(IPv6SearchResponse IPv6SearchResponse1 : Ipv6SearchResponseList) {
				for(String ipAddress : IPv6SearchResponse1.getIpAddresses()) {
					if(ipAddressSet.add(ipAddress)) {
						portArray[index] = IPv6SearchResponse1.getPrinterPort();
						inactivityTimeArray[index] = IPv6SearchResponse1.getInactivityTime();
						++index;
					}
				}
			}
			
			BXLNetwork.setSearchedAddress(ipAddressSet);
			// copyOf trims the unused tail; with 5 slots and one duplicate address, index is 4 and
			// both arrays have length 4.
			BXLNetwork.setSearchedPort(Arrays.copyOf(portArray, index));
			BXLNetwork.setSearchedInactivityTime(Arrays.copyOf(inactivityTimeArray, index));
			
			// The caller gets a read-only view of the same set that was passed to BXLNetwork.
			return Collections.unmodifiableSet(ipAddressSet);
		} finally {
			// On the normal path terminated is already true, so this loop only runs when an
			// exception left the pool running; an interrupt while waiting logs and stops waiting.
			executor.shutdown();
			
			while (!terminated) {
				try {
					terminated = executor.awaitTermination(millis, TimeUnit.MILLISECONDS);
	            } catch (InterruptedException e) {
	            	LogService.LogW(2, TAG, e.getMessage());
		            break;
	            }
			}
		}
	}

	/**
	 * Returns 0 when a matching reply arrived, -1 when none matched or the task threw (for example
	 * a receive timeout, which arrives wrapped in ExecutionException), and 1004 when
	 * newNetWorkInfo is not available. future.get has no limit of its own; the callable bounds its
	 * wait by timeout.
	 */
	public int sendSetNetWorkPrintersCmd(int timeout, byte searchType, SearchResponse newNetWorkInfo) throws SocketException, InterruptedException {
		if(timeout <= 0)
			timeout = 5000;
		ExecutorService executor = Executors.newCachedThreadPool();

		int retVal = -1;
		
		try {
			Future<Integer> future = executor.submit(new SendSetNetworkPrinterCallable(searchType, newNetWorkInfo, timeout, TAG));
			retVal = future.get();
			if (retVal != 0) {
				return retVal;
			} else {
				executor.shutdown();
			}
		} catch (CancellationException | ExecutionException e) {
			LogService.LogE(2, TAG, e.toString());
		} finally {
			executor.shutdown();
		}

		return retVal;
	}

	/**
	 * Sends one set packet for a single printer and waits for a reply that names that printer.
	 */
	private static class SendSetNetworkPrinterCallable implements Callable<Integer> {

		final int searchType;
		final SearchResponse newNetworkInfo;
		final int timeout;
		final String logTag;

		/**
		 * Any searchType other than SEARCH_ETHERNET, including SEARCH_IPV6, uses the wireless
		 * ports.
		 */
		final int remotePort;
		final int localPort;

		public SendSetNetworkPrinterCallable(int searchType, SearchResponse newNetWorkInfo, int timeout, String logTag) {
			this.searchType = searchType;
			this.newNetworkInfo = newNetWorkInfo;
			this.timeout = timeout;
			this.logTag = logTag;

			if (searchType == NetworkSearcher.SEARCH_ETHERNET) {	// ethernet일때

				this.remotePort = WIRED_REMOTE_PORT;
				this.localPort = WIRED_LOCAL_PORT;
			} else {	// wireless 일때

				this.remotePort =  WIRELESS_REMOTE_PORT;
				this.localPort =  WIRELESS_LOCAL_PORT;
			}
		}

		@Override
		public Integer call() throws Exception {
			long nCurrTicket = 0;
			int retVal = -1;

			// Returns 1004 before any socket is opened.
			if(newNetworkInfo.available() == false) return 1004;
			String targetMacAddress = newNetworkInfo.getMacAddress();
			DatagramSocket socket = null;
			try {
				// The socket is created unbound so that SO_REUSEADDR can be set before bind; this
				// lets it share the local port with another socket bound to it.
				socket = new DatagramSocket(null);
				socket.setBroadcast(true);
				if (!socket.getReuseAddress()) {
					socket.setReuseAddress(true);
				}
				socket.bind(new InetSocketAddress(localPort));

				// The packet is the set command followed by the wired or wireless info bytes.
				byte[] data = mapToSendDataByteArray(newNetworkInfo).array();

				// The set request is broadcast; the setting points it elsewhere, such as at this machine.
				final DatagramPacket requestPacket = new DatagramPacket(data, data.length, InetAddress.getByName(System.getProperty(BROADCAST_ADDRESS_SETTING, "255.255.255.255")), remotePort);
				socket.send(requestPacket);
				// The deadline is measured from the moment the request has been sent.
				nCurrTicket = System.currentTimeMillis();

				long until = nCurrTicket;
				do {
					// left is the time remaining, for example 5000 - 1200 = 3800 ms. The loop
					// condition keeps it above zero, which matters because a socket timeout of
					// zero would block with no limit.
					long left = timeout - (until - nCurrTicket);
					socket.setSoTimeout((int) left);

					// Set요청 공통부분
					final byte responsePacketBuffer[] = new byte[1024];
					final DatagramPacket responsePacket = new DatagramPacket(responsePacketBuffer, responsePacketBuffer.length);
					// When left runs out, receive throws SocketTimeoutException, which is not
					// caught here, so call ends by throwing.
					socket.receive(responsePacket);
					int recvPacketLen = responsePacket.getLength();
					if (recvPacketLen > 0) {
						LogService.LogD(2, logTag, "RecvPacket : " + (searchType == NetworkSearcher.SEARCH_WIFI ? "WI-FI" : "ETHERNET"));
						byte[] recvPacketBuffer = new byte[recvPacketLen];
						// Only the bytes actually received are copied, starting at the packet's
						// offset.
						System.arraycopy(responsePacket.getData(), responsePacket.getOffset(), recvPacketBuffer, 0, recvPacketLen);
						SetNetworkPrinterResponse setNwPrinterResponse = new SetNetworkPrinterResponse();


						boolean isParse = setNwPrinterResponse.parser(recvPacketBuffer, searchType);
						// Wired replies match on the MAC address they carry, Wi-Fi replies match
						// on the sender's IP address, and no other searchType can match.
						boolean isMatch = searchType == NetworkSearcher.SEARCH_ETHERNET ?
								setNwPrinterResponse.getMacAddress().equals(targetMacAddress) :
								searchType == NetworkSearcher.SEARCH_WIFI && newNetworkInfo.getIpAddress().equals(responsePacket.getAddress().getHostAddress());
						// A reply that does not match is not final; the loop keeps waiting for the
						// rest of the time.
						if (isParse && isMatch) {
							// 성공
							retVal = 0;
							break;
						} else {
							// 일치하는 응답이 아니면 실패로 둔다
							retVal = -1;
						}

					}

					until = System.currentTimeMillis();

				} while (until - nCurrTicket < timeout && !Thread.interrupted());

			} finally {
				if (socket != null) {
					socket.disconnect();
					socket.close();
				}
			}

			return retVal;
		}
		/**
		 * Buffer size is the command length plus the info buffer's capacity; for a wired set this
		 * is 4 plus that capacity. The command strings are ASCII, so their char count equals their
		 * byte count, and the caller sends the whole backing array.
		 */
		private ByteBuffer mapToSendDataByteArray(SearchResponse searchResponse)
		{
			String cmd = (searchType == NetworkSearcher.SEARCH_ETHERNET ? NetworkSearcher.WIRED_SET_REQUEST : NetworkSearcher.WIRELESS_SET_REQUEST);

			ByteBuffer wirelessInfoBytes = (searchType == NetworkSearcher.SEARCH_ETHERNET)
					?
					searchResponse.getEthernetInfoToByteBuffer()
					:
					searchResponse.getWirelessInfoToByteBuffer()
					;

			ByteBuffer rawByteArray = ByteBuffer.allocate(cmd.length() + wirelessInfoBytes.capacity());
			rawByteArray.put(cmd.getBytes(), 0, cmd.length());
			rawByteArray.put(wirelessInfoBytes.array(), 0, wirelessInfoBytes.capacity());
			return rawByteArray;
		}
	}

	/**
	 * Returns the caller-visible list itself, holding one parsed wireless reply per IP address.
	 */
	public List<SearchResponse> searchWirelessPrinter(int timeout) throws SocketException, InterruptedException {
		final List<Callable<Void>> tasks = new LinkedList<Callable<Void>>();
		final List<SearchResponse> searchResponseList = new LinkedList<SearchResponse>();

		byte[] searchResponse = null;
		if (timeout <= 0) {
			timeout = 5000;
		}

		searchResponse = WIRELESS_SEARCH_RESPONSE.getBytes();
		tasks.add(new BroadcastThread("0.0.0.0", WIRELESS_LOCAL_PORT, "255.255.255.255", WIRELESS_REMOTE_PORT, timeout, NetworkSearcher.SEARCH_WIFI, searchResponse, searchResponseList));

		ExecutorService executor = Executors.newCachedThreadPool();
		boolean terminated = false;

		List<Future<Void>> futures;

		long millis = timeout;
		// invokeAll cancels the task if it is still running when the timeout ends.
		futures = executor.invokeAll(tasks, millis, TimeUnit.MILLISECONDS);
		for (Future<Void> future : futures) {
			try {
				future.get();
			} catch (CancellationException | ExecutionException e) {
				LogService.LogE(2, TAG, e.toString());
			}
		}

		executor.shutdown();

		// An interrupt while waiting logs and stops the wait, and the list is returned as it
		// stands.
		while (!terminated) {
			try {
				terminated = executor.awaitTermination(millis, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				LogService.LogE(2, TAG, e.getMessage());
				break;
			}
		}
		return searchResponseList;
	}

	/**
	 * Runs the wired broadcast task and returns the list it filled, which holds one entry per
	 * replying IP address.
	 */
	public List<SearchResponse> searchEthernetPrinter(int timeout) throws SocketException, InterruptedException {
		final List<Callable<Void>> tasks = new LinkedList<Callable<Void>>();
		final List<SearchResponse> searchResponseList = new LinkedList<SearchResponse>();

		byte[] searchResponse = null;
		if (timeout <= 0) {
			timeout = 5000;
		}

		searchResponse = WIRED_SEARCH_RESPONSE.getBytes();
		tasks.add(new BroadcastThread("0.0.0.0", WIRED_LOCAL_PORT, "255.255.255.255", WIRED_REMOTE_PORT, timeout, NetworkSearcher.SEARCH_ETHERNET, searchResponse, searchResponseList));

		ExecutorService executor = Executors.newCachedThreadPool();
		boolean terminated = false;

		List<Future<Void>> futures;

		long millis = timeout;
		futures = executor.invokeAll(tasks, millis, TimeUnit.MILLISECONDS);
		for (Future<Void> future : futures) {
			try {
				future.get();
			} catch (CancellationException | ExecutionException e) {
				LogService.LogE(2, TAG, e.toString());
			}
		}

		executor.shutdown();

		while (!terminated) {
			try {
				terminated = executor.awaitTermination(millis, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				LogService.LogE(2, TAG, e.getMessage());
				break;
			}
		}
		return searchResponseList;
	}

	/**
	 * Returns the replies as comma-joined JSON objects with macAddress, address, portNumber and
	 * systemName, with no enclosing brackets. Two printers give "{...},{...}", and no replies give
	 * an empty string.
	 */
	public String searchNetworkPrinter(int timeout, byte whichInteface) throws SocketException, InterruptedException {
		
		final List<Callable<Void>> tasks = new LinkedList<Callable<Void>>();
		final List<SearchResponse> searchResponseList = new LinkedList<SearchResponse>();
		final List<IPv6SearchResponse> Ipv6SearchResponseList = new LinkedList<IPv6SearchResponse>();
		
		byte[] searchResponse = null;
		
		if(timeout <= 0) 
			timeout = 5000;	
		
		if ((whichInteface & SEARCH_ETHERNET) == SEARCH_ETHERNET) {
			searchResponse = WIRED_SEARCH_RESPONSE.getBytes();
			tasks.add(new BroadcastThread("0.0.0.0", WIRED_LOCAL_PORT, "255.255.255.255", WIRED_REMOTE_PORT, timeout, NetworkSearcher.SEARCH_ETHERNET, searchResponse, searchResponseList));
		}
		if ((whichInteface & SEARCH_WIFI) == SEARCH_WIFI) {
			searchResponse = WIRELESS_SEARCH_RESPONSE.getBytes();
			tasks.add(new BroadcastThread("0.0.0.0", WIRELESS_LOCAL_PORT, "255.255.255.255", WIRELESS_REMOTE_PORT, timeout, NetworkSearcher.SEARCH_WIFI, searchResponse, searchResponseList));
			
		}
		
		if ((whichInteface & SEARCH_IPV6) == SEARCH_IPV6) {
			InetAddress ipv6MulticastAddress = null;
            try {
                ipv6MulticastAddress = InetAddress.getByName(IPV6_MULTICAST_ADDRESS);
                tasks.add(new IPv6NetworkSearcherCallable(IPV6_LOCAL_PORT, IPV6_REMOTE_PORT, timeout, ipv6MulticastAddress, Ipv6SearchResponseList));
			} catch (UnknownHostException e) {
				LogService.LogW(2, TAG, e.toString());
			}
		}
		
		ExecutorService executor = Executors.newCachedThreadPool();
		long millis = timeout;
		boolean terminated = false;
		try {
			List<Future<Void>> futures;
			futures = executor.invokeAll(tasks, millis, TimeUnit.MILLISECONDS);
			// A cancelled task may still be inside a receive, so wait until every task has ended
			// before the response lists are read.
			executor.shutdown();
			while (!terminated) {
				terminated = executor.awaitTermination(millis, TimeUnit.MILLISECONDS);
			}
			
			JSONObject replyContents = new JSONObject();
			
			for (Future<Void> future : futures) {
				try {
					future.get();
	            } catch (CancellationException | ExecutionException e) {
	            	LogService.LogE(2, TAG, e.toString());
	            }
			}
			 
			StringBuilder deviceInfo = new StringBuilder();
			for (int i = 0 ; i < searchResponseList.size(); i++) {
				try {
					replyContents = new JSONObject();
					SearchResponse searchResponse1 = searchResponseList.get(i);
					replyContents.put("macAddress", searchResponse1.getMacAddress());
					replyContents.put("address", searchResponse1.getIpAddress());
					// The port is stored as its decimal text rather than as a JSON number.
					replyContents.put("portNumber", Short.toString(searchResponse1.getPort()));
					replyContents.put("systemName", searchResponse1.getSystemName());
					String device = replyContents.toString();
					// Duplicates are found by a substring test on the text built so far. An
					// identical object is skipped, but two objects for the same address that
					// differ in any field are both kept.
					if (deviceInfo.indexOf(device) == -1) {
						if (deviceInfo.length() > 0) {
							deviceInfo.append(",");
						}
						deviceInfo.append(device);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			for (IPv6SearchResponse IPv6SearchResponse1: Ipv6SearchResponseList) {
				try {
					// Each address of an IPv6 response becomes its own object with the same MAC,
					// port and system name.
					for(String ipAddress : IPv6SearchResponse1.getIpAddresses()) {
						replyContents = new JSONObject();
						replyContents.put("macAddress", IPv6SearchResponse1.getMacAddress());
						replyContents.put("address", ipAddress);
						replyContents.put("portNumber", Short.toString(IPv6SearchResponse1.getPrinterPort()));
						replyContents.put("systemName", IPv6SearchResponse1.getSystemName());
						String device = replyContents.toString();
						if(!deviceInfo.toString().contains(device)) {
							if(deviceInfo.length() > 0) {
								deviceInfo.append(",");
							}
							deviceInfo.append(device);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return deviceInfo.toString();
		} finally {
			executor.shutdown();
		
			while (!terminated) {
				try {
					terminated = executor.awaitTermination(millis, TimeUnit.MILLISECONDS);
	            } catch (InterruptedException e) {
	            	LogService.LogE(2, TAG, e.getMessage());
		            break;
	            }
			}
		}
	}
	
	//multicasting 
	public List<IPv6SearchResponse> searchIPv6Printer(int timeout) throws InterruptedException {
		// Runs one IPv6 multicast task on a single thread and returns the list it filled. If the
		// address fails to resolve or the task throws, this is logged and the list is returned
		// with whatever the task had added.
		final List<IPv6SearchResponse> Ipv6SearchResponseList = new LinkedList<IPv6SearchResponse>();
		ExecutorService executor = Executors.newSingleThreadExecutor();
	
		try {
			if(timeout <= 0)
				timeout = 5000;
			try {
				InetAddress ipv6MulticastAddress = InetAddress.getByName(IPV6_MULTICAST_ADDRESS);
				Future<Void> future = executor.submit(new IPv6NetworkSearcherCallable(IPV6_LOCAL_PORT, IPV6_REMOTE_PORT, timeout, ipv6MulticastAddress, Ipv6SearchResponseList));
				// get blocks until the task ends, with no time limit of its own here.
				future.get();
			} catch (UnknownHostException | ExecutionException e) {
				LogService.LogE(2, TAG, e.toString());
			}
		} finally {
			executor.shutdown();
		}
	
		return Ipv6SearchResponseList;
	}
 
   /**
    * An inner class of the searcher that broadcasts one search request repeatedly until the
    * timeout. It adds each parsed reply to a list shared with the other tasks, keeping one entry
    * per IP address.
    */
   public class BroadcastThread implements Callable<Void> {
		private final String localIp;
		private final int localPort;
		private final String remoteIp;
		private final int remotePort;
		private final int timeout;
		private final int searchType;
		
		/**
		 * Owned by the caller and possibly shared with a concurrent task, so every change is made
		 * while holding its lock.
		 */
		List<SearchResponse> searchResponseList;
		byte[] searchResponse;

		public BroadcastThread(String localIp, int localPort, String remoteIp, int remotePort, int timeout, int searchType, byte[] searchResponse, List<SearchResponse> searchResponseList) {
			this.localIp = localIp;
			this.localPort = localPort;
			this.remoteIp = remoteIp;
			this.remotePort = remotePort;
			this.timeout = timeout;
			this.searchType = searchType;
			
			this.searchResponse = searchResponse;
			this.searchResponseList = searchResponseList;
		}

		/**
		 * Runs for timeout milliseconds from its first send, resending about every second and
		 * collecting replies. It always returns null, and it reports failures only by printing
		 * them.
		 */
		@Override
        public Void call() throws Exception {
	        long nStartTicket = 0;
	        long nCurrTicket = 0;
	        DatagramSocket socket = null;
	        
	        try {
		        // The socket is created unbound so that SO_REUSEADDR can be set before bind, which
		        // lets another socket bind the same local port.
		        socket = new DatagramSocket(null);
		        socket.setBroadcast(true);
		        if (!socket.getReuseAddress()) {
		        	socket.setReuseAddress(true);
		        }
		        // Binds all local addresses at localPort.
		        socket.bind(new InetSocketAddress(localPort));
		        // The request is re-sent about once a second, whether or not replies arrive.
		        socket.setSoTimeout(1000);
	        	
				// One receive buffer is reused, and each packet is copied out before it is parsed.
				final byte responsePacketBuffer[] = new byte[1024];
				
	        	// Any searchType other than SEARCH_ETHERNET sends the wireless request.
	        	String searchRequest = (searchType == SEARCH_ETHERNET ? WIRED_SEARCH_REQUEST : WIRELESS_SEARCH_REQUEST);

				final DatagramPacket requestPacket = new DatagramPacket(searchRequest.getBytes(), searchRequest.length(), InetAddress.getByName(remoteIp), remotePort);
				nStartTicket = System.currentTimeMillis();
				// Starting lastSend at zero makes the first loop pass send at once.
				long lastSend = 0;
				do {
		            // The request is broadcast again each second, so a printer that missed an earlier
		            // broadcast can still answer before the deadline.
		            if (System.currentTimeMillis() - lastSend >= 1000) {
		            	socket.send(requestPacket);
		            	lastSend = System.currentTimeMillis();
		            }
		            
		            try {
		            	final DatagramPacket responsePacket = new DatagramPacket(responsePacketBuffer, responsePacketBuffer.length);
		            	// receive waits at most one second; the timeout is caught below, so the
		            	// loop checks the deadline again and resends when it is due.
		            	socket.receive(responsePacket);
						int recvPacketLen = responsePacket.getLength();
						if (recvPacketLen > 0) {
							LogService.LogD(2, TAG, "RecvPacket : " + (searchType == SEARCH_WIFI ? "WI-FI" : "ETHERNET"));
							byte[] recvPacketBuffer = new byte[recvPacketLen];
							System.arraycopy(responsePacket.getData(), responsePacket.getOffset(), recvPacketBuffer, 0, recvPacketLen);
							SearchResponse searchResponseInfo = new SearchResponse();
							if (searchResponseInfo.parser(recvPacketBuffer, this.searchType)){	// 응답 파싱에 성공한 경우
								// The duplicate check and the add must be one step under the lock;
								// otherwise the wired and wireless tasks could both add the same
								// IP.
								synchronized (searchResponseList) {
								boolean bAdd = true;
								for (SearchResponse searchResponse1 : searchResponseList) {
									// The first reply from an address is kept, and later replies
									// from that address are dropped even if their other fields
									// differ.
									if (searchResponse1.getIpAddress().equals(searchResponseInfo.getIpAddress())) {	// 주소가 중복된 경우, add 비활성
										bAdd = false;
										break;
									}
								}
								if (bAdd == true) {
									searchResponseList.add(searchResponseInfo);
									LogService.LogD(2, TAG, "SearchResponse: " + searchResponseInfo.getIpAddress() + ":" + (int) searchResponseInfo.getPort());
								}
								}
							}
						}
					} catch (SocketTimeoutException e) {
						// 수신 타임아웃은 무시하고 요청을 다시 보낸다
					}
		            nCurrTicket = System.currentTimeMillis();
				} while (nCurrTicket - nStartTicket < timeout);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (socket != null) {
					socket.disconnect();
					socket.close();
				}
			}
			// Logs the search type and the time spent in the loop.
			LogService.LogD(2, TAG, "BroadcastThread END(" + searchType + ") : " + (nCurrTicket - nStartTicket));
	        return null;
        }
	}
}
