package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.Command_Lock;
import com.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.zebra.ASCII_SDK.Command_Write;
import com.zebra.ASCII_SDK.ENUM_ACCESS_PERMISSIONS;
import com.zebra.ASCII_SDK.Param_SelectRecord;
import com.zebra.rfid.ZIOTC_SDK.ZIOTCUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * Stand-in for an RFID reader on its link: not the real reader; see README. It takes the lines the
 * API writes, answers them in the reader's ASCII protocol (as API3ASCIIWrapper reads it) from the
 * tags it was given and the settings written to it, and keeps what a write, lock or kill changes.
 * A tag's EPC bank holds a CRC word, the PC and the EPC; the PC and EPC it reports are what that
 * bank holds, so they follow a write to it. It lists two regions and starts in the first.
 */
public class AsciiReaderStandIn extends TransportAbstract {
    private final String name;
    final LinkedHashMap<String, Map<String, String>> tags = new LinkedHashMap<>();
    final HashMap<String, String> settings = new HashMap<>();
    /**
     * Whether hopping is configurable and the channels (kHz, separated by spaces) of each region, by code.
     */
    final LinkedHashMap<String, String[]> regions = new LinkedHashMap<>();
    private BlockingQueue<String> queue;
    boolean connected;
    private boolean inventory;
    private Param_SelectRecord select;

    public AsciiReaderStandIn(String name) {
        this.name = name;
        settings.put("reportconfig", "setreportconfig .incpc .incrssi .inctagseencount");
        settings.put("antennaconfiguration 1", "setantennaconfiguration .antennaid 1 .power 300 .receivesensitivity 0 .frequency 0");
        settings.put("queryparams", "setqueryparams .queryselect 0 .querysession 0 .querytarget 0 .population 100");
        regions.put("USA", new String[]{"false", "902750 915250 927250"});
        regions.put("EU", new String[]{"true", "865700 866300 866900 867500"});
        settings.put("regulatory", "setregulatory .region USA .hoppingon .enabledchannels " + regions.get("USA")[1]);
    }

    /**
     * Adds a tag with its EPC, the hex contents of its TID and user memory, its PC word, the RSSI
     * it is seen at and how often it is seen in a round. The tag is kept under the EPC given.
     */
    public AsciiReaderStandIn tag(String epc, String tid, String user, int pc, int rssi, int seenCount) {
        Map<String, String> banks = new HashMap<>();
        banks.put("epc", String.format("0000%04X", pc) + epc);
        banks.put("tid", tid);
        banks.put("user", user);
        banks.put("rssi", String.valueOf(rssi));
        banks.put("seencount", String.valueOf(seenCount));
        tags.put(epc, banks);
        return this;
    }

    public boolean has(String epc) {
        return tags.containsKey(epc);
    }

    public String bank(String epc, String bank) {
        return tags.get(epc).get(bank);
    }

    /**
     * The PC word a tag reports: the EPC bank's word after the CRC.
     */
    String pc(String epc) {
        return bank(epc, "epc").substring(4, 8);
    }

    /**
     * The EPC a tag reports: the words of its EPC bank after the CRC and PC, as many as the PC gives.
     */
    String epc(String epc) {
        String memory = bank(epc, "epc");
        return memory.substring(8, Math.min(memory.length(), 8 + (Integer.parseInt(pc(epc), 16) >> 11) * 4));
    }

    /**
     * Sends a line as the reader does on its own, such as a trigger notification.
     */
    public void send(String line) {
        queue.add(line);
    }

    @Override
    public boolean Connect(String readername) {
        connected = name.equals(readername);
        return connected;
    }

    @Override
    public void Connect(String ipConnect, int port, String readerName) {
        Connect(readerName);
    }

    @Override
    public void Disconnect() {
        connected = false;
        inventory = false;
    }

    @Override
    public boolean ReConnect() {
        connected = true;
        return true;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void SetQueue(BlockingQueue<String> m_dataQueue) {
        queue = m_dataQueue;
    }

    @Override
    public ArrayList<String> GetAvailableReaders() {
        return new ArrayList<>(Arrays.asList(name));
    }

    @Override
    public void WriteData(String message) throws IOException {
        if (!connected)
            throw new IOException("not connected");
        String line = message.trim();
        String command = line.split(" ")[0];
        if (command.equals("inventory")) {
            inventory = true;
            send("Command:inventory,Status:OK,EPCId:,PC:,RSSI:,TagSeenCount:");
            send("Notification:StartOperation");
            for (String epc : tags.keySet())
                send(",," + epc(epc) + "," + pc(epc) + "," + bank(epc, "rssi") + "," + bank(epc, "seencount"));
        } else if (command.equals("abort")) {
            if (!inventory) {
                status(command, "No Radio Operation in Progress");
                return;
            }
            inventory = false;
            status(command, "OK");
            send("Notification:OperEndSummary,TotalRounds:1,TotalTags:" + tags.size() + ",TotalTimeuS:1000");
            send("Notification:StopOperation");
        } else if (command.equals("getcapabilities")) {
            send(",,SerialNumber:" + name + "-SN,ModelName:" + name + ",FirmwareVersion:1.0,NumAntennas:1,NumGPIs:2,NumGPOs:2,"
                    + "Regions:" + String.join(" ", regions.keySet()) + ",TransmitPowerLevels:0 100 200 300");
            status(command, "OK");
        } else if (command.equals("getregion")) {
            String code = ZIOTCUtil.GetNodeValue(line.split(" \\."), "region");
            String[] region = regions.get(code);
            if (region != null)
                send(",,RegionCode:" + code + ",HoppingConfigurable:" + region[0] + ",SupportedChannels:" + region[1]);
            status(command, region == null ? "Region not supported" : "OK");
        } else if (command.equals("setselectrecords")) {
            Command_SetSelectRecords records = new Command_SetSelectRecords();
            records.SelectRecord = null;
            records.FromString(line);
            select = records.SelectRecord == null ? null : records.SelectRecord[0];
            status(command, "OK");
        } else if (command.startsWith("set")) {
            settings.put(key(command.substring(3), line), line);
            status(command, "OK");
        } else if (command.startsWith("get")) {
            String setting = settings.get(key(command.substring(3), line));
            if (setting != null)
                send(",," + setting);
            status(command, setting == null ? "Not Configured" : "OK");
        } else if (command.equals("purgetags")) {
            status(command, "OK");
        } else {
            access(line);
        }
    }

    /**
     * A setting is kept under its name and, where the command names one, its antenna, attribute
     * or port.
     */
    private static String key(String setting, String line) {
        String[] nodes = line.split(" \\.");
        for (String item : new String[]{"antennaid", "attnum", "port"}) {
            String value = ZIOTCUtil.GetNodeValue(nodes, item);
            if (value != null)
                return setting + " " + value;
        }
        return setting;
    }

    private void status(String command, String status) {
        send("Command:" + command + ",Status:" + status);
    }

    boolean selected(String epc) {
        if (select == null)
            return true;
        String pattern = ZIOTCUtil.ConvertArrayToString(select.getMatchPattern(), "byteArray", "HEX").toString();
        String memory = tags.get(epc).get(select.getMaskBank().getEnumValue());
        return memory != null && memory.startsWith(pattern, select.getMaskStartPos() / 4);
    }

    /**
     * Runs one or more access commands (joined by " ; ") on every selected tag: a header naming the
     * status column of each, then a tag line for each tag, then the closing status.
     */
    private void access(String line) {
        String[] operations = line.split(" ; ");
        StringBuilder header = new StringBuilder("Command:" + operations[0].split(" ")[0] + ",Status:OK,EPCId:,PC:,RSSI:");
        for (String operation : operations) {
            String[] nodes = operation.split(" \\.");
            String command = nodes[0].trim();
            String bank = ZIOTCUtil.GetNodeValue(nodes, "memorybank");
            header.append(command.equals("read") ? ",readStatus:," + bank.toUpperCase() + ":"
                    : command.equals("blockerase") ? ",blockEraseStatus:,words:"
                    : command.equals("write") ? ",writeStatus:,words:" : "," + command + "Status:");
        }
        send(header.toString());
        for (String epc : new ArrayList<>(tags.keySet())) {
            if (!selected(epc))
                continue;
            StringBuilder reply = new StringBuilder(",," + epc(epc) + "," + pc(epc) + "," + bank(epc, "rssi"));
            for (String operation : operations)
                reply.append(',').append(operate(epc, operation));
            send(reply.toString());
        }
        status(operations[0].split(" ")[0], "OK");
        send("Notification:StopOperation");
    }

    /**
     * One access on one tag: the status column (empty for success) and, for read, write and
     * erase, the data or word count column after it.
     */
    String operate(String epc, String operation) {
        Map<String, String> banks = tags.get(epc);
        String[] nodes = operation.split(" \\.");
        String command = nodes[0].trim();
        if (command.equals("read") || command.equals("blockerase")) {
            String bank = ZIOTCUtil.GetNodeValue(nodes, "memorybank");
            int offset = Integer.parseInt(ZIOTCUtil.GetNodeValue(nodes, "offset")) * 4;
            int length = Integer.parseInt(ZIOTCUtil.GetNodeValue(nodes, "length")) * 4;
            String memory = banks.get(bank);
            if (memory == null || offset + length > memory.length())
                return "Memory Overrun,0";
            if (command.equals("read"))
                return "," + memory.substring(offset, offset + length);
            if (locked(epc, bank))
                return "Memory Locked,0";
            banks.put(bank, memory.substring(0, offset) + new String(new char[length]).replace('\0', '0') + memory.substring(offset + length));
            return "," + length / 4;
        } else if (command.equals("write")) {
            Command_Write write = new Command_Write();
            write.FromString(operation);
            String bank = write.getBank().getEnumValue();
            String data = ZIOTCUtil.ConvertArrayToString(write.getData(), "byteArray", "HEX").toString();
            String memory = banks.get(bank);
            int offset = write.getOffset() * 4;
            if (locked(epc, bank))
                return "Memory Locked,0";
            if (memory == null || offset + data.length() > memory.length())
                return "Memory Overrun,0";
            banks.put(bank, memory.substring(0, offset) + data + memory.substring(offset + data.length()));
            return "," + data.length() / 4;
        } else if (command.equals("lock")) {
            Command_Lock lock = new Command_Lock();
            lock.FromString(operation);
            banks.put("lock.epc", String.valueOf(lock.getEpcMem()));
            banks.put("lock.tid", String.valueOf(lock.getTidMem()));
            banks.put("lock.user", String.valueOf(lock.getUserMem()));
            return "";
        } else if (command.equals("kill")) {
            tags.remove(epc);
            return "";
        }
        return "Unsupported";
    }

    private boolean locked(String epc, String bank) {
        String lock = tags.get(epc).get("lock." + bank);
        return ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE.toString().equals(lock)
                || ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE.toString().equals(lock);
    }

    @Override
    public String ReadData() {
        return null;
    }

    @Override
    public int ReadData(byte[] readBuffer, int length) {
        return 0;
    }

    @Override
    public void WriteData(JSONObject handheldConfig) {
    }

    @Override
    public boolean writeData(byte[] buffer) {
        return false;
    }

    @Override
    public String getTransportType() {
        return "STANDIN";
    }

    @Override
    public String getFrequencyBand() {
        return null;
    }

    @Override
    public void LedBlink(int milliSeconds, int blinkLedMask, int onTime, int offTime) {
    }

    @Override
    public void LedBlink() {
    }

    @Override
    public boolean wakeUp() {
        return true;
    }

    @Override
    public void beep(int duration, int pattern, int volume) {
    }

    @Override
    public String getBatteryStatus() {
        return null;
    }

    @Override
    public int getRfidPowerEnable() {
        return 1;
    }

    @Override
    public void setRfidPowerEnable(int enable) {
    }

    @Override
    public boolean doFirmwareUpdate(String filename, boolean skipVersionCheck) {
        return false;
    }

    @Override
    public String fetchRegulatoryRecord(int moduleCode) {
        return null;
    }

    @Override
    public String getSerialNo(String regulatoryModule) {
        return name + "-SN";
    }

    @Override
    public boolean performReaderAction(int action) {
        return false;
    }

    @Override
    public void DeInit() {
    }

    @Override
    public HashMap<Integer, String> queueEvents() {
        return null;
    }

    @Override
    public boolean setServiceConfig(String accountName, String accountValue) {
        return false;
    }

    @Override
    public String getServiceConfig(String accountName) {
        return null;
    }

    @Override
    public void SecureConnection(boolean isSecureConnection) {
    }

    @Override
    public void SetLedBlinkEnable(boolean blinkEnable) {
    }

    @Override
    public boolean ProgramBaudRate(int baudRate) {
        return false;
    }

    @Override
    public boolean openPort() {
        return true;
    }

    @Override
    public void switchMode() {
    }
}
