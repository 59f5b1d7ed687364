package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * Stand-in for the Bluetooth link to an RFID reader and for the reader behind it: not the real
 * transport or reader; see README. It answers the ASCII commands it is sent with the lines the
 * reader would send back (see ASCIIProcessor): a status for each command, the configuration it
 * was last given when one is asked for, the capabilities and link profiles of the reader it is
 * connected as (putReader), the regions it was given (putRegion; it starts in the first), and rows
 * of the tags it was given (putTag) for inventories and tag accesses.
 */
class TransportBT extends TransportAbstract {
    /**
     * Each tag's memory banks ("epc", "tid", "user", "reserved") as hex words, its "rssi" and its
     * Gen2v2 "response", by the EPC it was given. Its EPC bank holds a CRC word, the PC and the
     * EPC; the PC and EPC it reports and is filtered on are what that bank holds.
     */
    static final Map<String, Map<String, String>> tags = new LinkedHashMap<>();
    /** Each reader's capability rows ("NAME,value") and link profile rows, by the name it is connected as. */
    private static final Map<String, String[][]> readers = new HashMap<>();
    /** Each region's name, whether hopping is configurable and its channels (separated by spaces), by code. */
    private static final Map<String, String[]> regions = new LinkedHashMap<>();
    private static final String TAG_COLUMNS = "EPCId:,PC:,RSSI:,TagSeenCount:";
    private final Map<String, String> configuration = new HashMap<>();
    private BlockingQueue<String> queue;
    private String[][] reader;
    private boolean connected;
    private boolean operating;
    private String criteria = "";
    /** The operations of the access sequence being built, or null outside one. */
    private ArrayList<Map<String, String>> sequence;

    TransportBT() {
        configuration.put("setregulatory", "setregulatory .region " + regions.keySet().stream().findFirst().orElse(""));
        configuration.put("setqueryparams", "setqueryparams .queryselect 0 .querysession 0 .querytarget 0 .population 32");
        configuration.put("setantennaconfiguration", "setantennaconfiguration .power 300 .linkprofileindex 0 .tari 0");
    }

    static void putTag(String epc, String tid, int rssi, String user, String response) {
        Map<String, String> banks = new HashMap<>();
        banks.put("epc", "0000" + "3000" + epc);
        banks.put("tid", tid);
        banks.put("user", user);
        banks.put("reserved", "0000000000000000");
        banks.put("rssi", Integer.toString(rssi));
        banks.put("response", response);
        tags.put(epc, banks);
    }

    /** The PC word a tag reports: the EPC bank's word after the CRC. */
    private static String pc(String tag) {
        return tags.get(tag).get("epc").substring(4, 8);
    }

    /** The EPC a tag reports: the words of its EPC bank after the CRC and PC, as many as the PC gives. */
    private static String epc(String tag) {
        String memory = tags.get(tag).get("epc");
        return memory.substring(8, Math.min(memory.length(), 8 + (Integer.parseInt(pc(tag), 16) >> 11) * 4));
    }

    static void putReader(String name, String[] capabilities, String... linkProfiles) {
        readers.put(name, new String[][] {capabilities, linkProfiles});
    }

    static void putRegion(String code, String name, boolean hoppingConfigurable, String channels) {
        regions.put(code, new String[] {name, Boolean.toString(hoppingConfigurable), channels});
    }

    @Override
    public boolean Connect(String hostname) {
        reader = readers.get(hostname);
        connected = reader != null;
        return connected;
    }

    @Override
    public void Disconnect() {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /** Splits a command into its name (key "") and its ".node value" parameters. */
    private static Map<String, String> parse(String message) {
        String[] nodes = message.trim().split(" \\.");
        Map<String, String> params = new HashMap<>();
        params.put("", nodes[0].toLowerCase(Locale.ENGLISH));
        for (int i = 1; i < nodes.length; i++) {
            String[] node = nodes[i].trim().split(" ", 2);
            params.put(node[0].toLowerCase(Locale.ENGLISH), node.length > 1 ? node[1].trim() : "");
        }
        return params;
    }

    /** Whether a tag matches the select record set last (its match pattern in the mask bank). */
    private boolean selected(String epc, Map<String, String> command) {
        Map<String, String> record = parse(configuration.getOrDefault("setselectrecords", ""));
        if (!command.containsKey("doselect") || !record.containsKey("matchpattern")) {
            return true;
        }
        String memory = tags.get(epc).get(record.get("maskbank"));
        int from = Integer.parseInt(record.get("maskstartpos")) / 4;
        int nibbles = Integer.parseInt(record.get("matchlength")) / 4;
        return memory.length() >= from + nibbles
                && memory.substring(from, from + nibbles).equals(record.get("matchpattern").substring(0, nibbles));
    }

    @Override
    public void WriteData(String message) {
        Map<String, String> params = parse(message);
        String command = params.get("");
        // The access criteria last set apply to the commands that name them.
        String filter = params.containsKey("criteriaindex") ? criteria : "";
        if (params.containsKey("current")) {
            String current = configuration.getOrDefault(command, command);
            // With no channels set, the reader reports the named region's channels as enabled.
            String[] region = regions.get(parse(current).get("region"));
            send(region != null && !current.contains(".enabledchannels") ? current + " .enabledchannels " + region[2] : current);
            return;
        }
        if (command.startsWith("set") || command.equals("protocolconfig")) {
            // The reader reports its enabled channels separated by spaces, as it reports a region's.
            configuration.put(command.equals("setattr") ? command + " " + params.get("attnum") : command,
                    command.equals("setregulatory") ? message.trim().replace(',', ' ') : message.trim());
        }
        switch (command) {
            case "abort":
                status(command, operating ? "OK" : "No Radio Operation in Progress");
                if (operating) {
                    operating = false;
                    send("Notification:StopOperation");
                }
                break;
            case "setaccesscriteria":
                criteria = params.containsKey("filter1data") ? params.get("filter1data") : "";
                status(command, "OK");
                break;
            case "getcapabilities":
                rows(command, "Name:,Value:", reader[0]);
                break;
            case "getallsupportedregions":
                rows(command, "RegionCode:,Name:", regions.keySet().stream()
                        .map(code -> code + "," + regions.get(code)[0]).toArray(String[]::new));
                break;
            case "getsupportedlinkprofiles":
                rows(command, "RFModeIndex:,BDR:,M:,DivideRatio:,FLM:,PIE:,MinTari:,MaxTari:,StepTari:", reader[1]);
                break;
            case "getattrinfo":
                Map<String, String> attribute = parse(configuration.getOrDefault("setattr " + params.get("attnum"), ""));
                rows(command, "AttNum:,Type:,Length:,Offset:,Value:", params.get("attnum") + "," + attribute.get("atttype")
                        + ",1," + attribute.get("offset") + "," + attribute.get("attvalue"));
                break;
            case "getregion":
                String[] region = regions.get(params.get("region"));
                if (region == null) {
                    status(command, "Region not supported");
                } else {
                    rows(command, "RegionCode:,HoppingConfigurable:,SupportedChannels:",
                            params.get("region") + "," + region[1] + "," + region[2]);
                }
                break;
            case "inventory":
                operating = true;
                send("Command:" + command + ",Status:OK," + TAG_COLUMNS);
                send("Notification:StartOperation");
                for (String epc : tags.keySet()) {
                    if (selected(epc, params)) {
                        send(epc(epc) + "," + pc(epc) + "," + tags.get(epc).get("rssi") + ",1");
                    }
                }
                break;
            case "brandcheck":
                report(command, "BrandIdStatus:", filter, epc -> Boolean.toString(
                        Integer.parseInt(tags.get(epc).get("tid").substring(4, 8), 16) == Integer.parseInt(params.get("brandid"))));
                break;
            case "authenticate":
            case "readbuffer":
            case "crypto":
            case "untraceable":
                report(command, "response:,result:", filter, epc -> tags.get(epc).get("response") + ",ok");
                break;
            case "beginaccesssequence":
                sequence = new ArrayList<>();
                status(command, "OK");
                break;
            case "execaccesssequence":
                if (sequence.isEmpty()) {
                    status(command, "OK");
                }
                for (Map<String, String> operation : sequence) {
                    access(command, operation.get(""), operation, filter);
                }
                sequence = null;
                break;
            case "read":
            case "write":
            case "lock":
            case "kill":
            case "blockerase":
                if (sequence != null) {
                    sequence.add(params);
                    status(command, "OK");
                } else {
                    access(command, command, params, filter);
                }
                break;
            default:
                status(command, "OK");
        }
    }

    /**
     * Reads, writes, locks, kills or erases the tags whose EPC starts with the filter, reporting
     * them as the reply to the given command; a read, write or erase past the bank's end fails
     * with a memory overrun.
     */
    private void access(String reply, String command, Map<String, String> params, String filter) {
        String bank = params.containsKey("bank") ? params.get("bank") : "epc";
        int offset = params.containsKey("offset") ? Integer.parseInt(params.get("offset")) * 4 : 0;
        String statusColumn = command.equals("blockerase") ? "blockEraseStatus:" : command + "Status:";
        send("Notification:StartOperation");
        send("Command:" + reply + ",Status:OK,EPCId:," + statusColumn + (command.equals("read") ? "," + bank : ",Words:"));
        for (String tag : new ArrayList<>(tags.keySet())) {
            String epc = epc(tag);
            if (!epc.startsWith(filter)) {
                continue;
            }
            StringBuilder memory = new StringBuilder(tags.get(tag).get(bank));
            String data = command.equals("write") ? params.get("data")
                    : "0".repeat(Integer.parseInt(params.getOrDefault("length", "0")) * 4);
            String result = ",";
            if (offset + data.length() > memory.length()) {
                result = "Tag Access Memory Over Run Error,0";
            } else if (command.equals("read")) {
                result += memory.substring(offset, offset + data.length());
            } else if (command.equals("write") || command.equals("blockerase")) {
                memory.replace(offset, offset + data.length(), data);
                tags.get(tag).put(bank, memory.toString());
                result += data.length() / 4;
            } else if (command.equals("kill")) {
                tags.remove(tag);
            }
            send(epc + "," + result);
        }
        send("");
        stopOperation();
    }

    /** Reports each tag whose EPC starts with the filter with the values of its row. */
    private void report(String command, String columns, String filter, java.util.function.Function<String, String> row) {
        send("Notification:StartOperation");
        send("Command:" + command + ",Status:OK,EPCId:," + columns);
        for (String tag : tags.keySet()) {
            if (epc(tag).startsWith(filter)) {
                send(epc(tag) + "," + row.apply(tag));
            }
        }
        stopOperation();
    }

    private void rows(String command, String columns, String... rows) {
        send("Command:" + command + ",Status:OK," + columns);
        for (String row : rows) {
            send(row);
        }
        send("");
    }

    /** Reports the end of an access operation a little after its rows, as the reader's radio stops. */
    private void stopOperation() {
        Thread radio = new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            send("Notification:StopOperation");
        });
        radio.setDaemon(true);
        radio.start();
    }

    private void status(String command, String status) {
        send("Command:" + command + ",Status:" + status);
    }

    private void send(String line) {
        queue.add(line);
    }

    @Override
    public void LedBlink() {
    }

    @Override
    public void switchMode() {
    }

    @Override
    public void SetLedBlinkEnable(boolean isLedBlinkEnabled) {
    }

    @Override
    public void SetQueue(BlockingQueue<String> queue) {
        this.queue = queue;
    }

    @Override
    public ArrayList<String> GetAvailableReaders() {
        return new ArrayList<>();
    }

    void DeInit() {
    }
}
