package com.rscja.team.qcom.deviceapi;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Qualcomm handhelds' JNI driver: not the real driver, and it loads no library;
 * see README. It plays the modules behind the driver calls, answering from what was put in their
 * field: UHF tags (UhfModule, which also answers the readers' protocol on any serial port, USB or
 * network link a test hands it), a finger on the sensor, ISO15693, ISO14443B and 125 kHz cards.
 * Serial devices are attached by path; the UHF module sits at the UHF module port ("module:3").
 */
public class DeviceAPI {
    private static DeviceAPI instance;

    public static synchronized DeviceAPI getInstance() {
        if (instance == null) {
            instance = new DeviceAPI();
        }
        return instance;
    }

    /** Starts over with empty fields, as after a reboot. */
    public static synchronized DeviceAPI reset() {
        instance = new DeviceAPI();
        return instance;
    }

    static byte[] chars(char[] c, int len) {
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            b[i] = (byte) c[i];
        }
        return b;
    }

    static char[] reply(int status, byte[] data) {
        char[] r = new char[data == null ? 1 : data.length + 2];
        r[0] = (char) status;
        if (data != null) {
            r[1] = (char) data.length;
            for (int i = 0; i < data.length; i++) {
                r[i + 2] = (char) (data[i] & 0xFF);
            }
        }
        return r;
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** The template a sensor extracts from a finger image: the same finger gives the same template. */
    public static byte[] template(byte[] image) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(image);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- serial ports and modules

    /** A device on a serial line: handed each write, it returns what it sends back (or null). */
    public interface SerialDevice {
        byte[] answer(byte[] request);
    }

    private static class Port {
        final String path;
        final ByteArrayOutputStream received = new ByteArrayOutputStream();

        Port(String path) {
            this.path = path;
        }
    }

    public final UhfModule uhf = new UhfModule();
    private final Map<String, SerialDevice> attached = new HashMap<>();
    private final Map<Integer, Port> ports = new HashMap<>();
    private final List<Integer> powered = new ArrayList<>();
    private Port modulePort;
    private int nextFd = 3;
    public final Map<Integer, Boolean> leds = new HashMap<>();
    public final Map<Integer, Integer> gpio = new HashMap<>();
    /** "uart" or "usb": where the fingerprint module is switched to; "host" or "fingerprint" for the USB port. */
    public String fingerprintLink = "uart";
    public String usbPort = "host";

    private DeviceAPI() {
        attach(modulePath(3), uhf);
    }

    private static String modulePath(int module) {
        return "module:" + module;
    }

    public void attach(String path, SerialDevice device) {
        attached.put(path, device);
    }

    private int open(String path) {
        int fd = nextFd++;
        ports.put(fd, new Port(path));
        return fd;
    }

    /** What the device on the port answers; a module port answers only while its module is powered. */
    private byte[] exchange(Port port, byte[] data, int len) {
        SerialDevice device = attached.get(port.path);
        boolean off = port.path.startsWith("module:") && !powered.contains(Integer.parseInt(port.path.substring(7)));
        byte[] answer = device == null || off ? null : device.answer(Arrays.copyOf(data, len));
        return answer == null ? new byte[0] : answer;
    }

    private static int take(Port port, byte[] buffer, int len) {
        byte[] all = port.received.toByteArray();
        int n = Math.min(len, all.length);
        System.arraycopy(all, 0, buffer, 0, n);
        port.received.reset();
        port.received.write(all, n, all.length - n);
        return n;
    }

    /**
     * The speed, data bits, stop bits and check arguments are ignored in this stub; it only hands
     * out the next number as a descriptor. The driver opens the device at that path and configures
     * the line with these arguments.
     */
    public int HardwareSerailOpen(String path, int speed, int databits, int stopbits, int check) {
        return open(path);
    }

    public int HardwareSerailClose(int fd) {
        return ports.remove(fd) == null ? -1 : 0;
    }

    /**
     * The device name, uart and line settings are ignored in this stub; it marks the module as
     * powered and returns a new descriptor without opening any serial device, unlike the driver.
     */
    public int HardwareInit(String deviceName, int module, int uart, int speed, int databits, int stopbits, int check) {
        powered.add(module);
        return open(modulePath(module));
    }

    public int HardwareFree(String deviceName, int module) {
        powered.remove(Integer.valueOf(module));
        ports.values().removeIf(p -> p.path.equals(modulePath(module)));
        return 0;
    }

    public int HardwareSerailSend(int fd, byte[] data, int len) {
        Port port = ports.get(fd);
        if (port == null) {
            return -1;
        }
        byte[] answer = exchange(port, data, len);
        port.received.write(answer, 0, answer.length);
        return len;
    }

    public int HardwareSerailReceive(int fd, byte[] buffer, int len) {
        Port port = ports.get(fd);
        return port == null ? -1 : take(port, buffer, len);
    }

    public int HardwareSerailSendAndReceive(int fd, byte[] data, int len, byte[] buffer, int bufferLen) {
        return HardwareSerailSend(fd, data, len) < 0 ? -1 : HardwareSerailReceive(fd, buffer, bufferLen);
    }

    public int ModuleInit(String deviceName, int uart, int baudrate, int module) {
        powered.add(module);
        modulePort = new Port(modulePath(module));
        return 0;
    }

    public int ModuleInitEX(String deviceName, int uart, int baudrate, int module, int dataBits, int stopBits, int parity) {
        return ModuleInit(deviceName, uart, baudrate, module);
    }

    public int ModuleFree(String deviceName) {
        if (modulePort == null) {
            return -1;
        }
        powered.remove(Integer.valueOf(modulePort.path.substring(7)));
        modulePort = null;
        return 0;
    }

    public int ModulePowerOn(String deviceName, int module) {
        powered.add(module);
        return 0;
    }

    public int ModulePowerOff(String deviceName, int module) {
        powered.remove(Integer.valueOf(module));
        return 0;
    }

    public boolean isPowered(int module) {
        return powered.contains(module);
    }

    public int OpenSerail(String path, int baudrate, int dataBits, int stopBits, int parity) {
        modulePort = new Port(path);
        return 0;
    }

    public int SerailClose(String deviceName) {
        modulePort = null;
        return 0;
    }

    public int ModuleSend(byte[] data, int len) {
        if (modulePort == null) {
            return -1;
        }
        byte[] answer = exchange(modulePort, data, len);
        modulePort.received.write(answer, 0, answer.length);
        return 0;
    }

    public byte[] ModuleReceive() {
        if (modulePort == null) {
            return null;
        }
        byte[] data = modulePort.received.toByteArray();
        modulePort.received.reset();
        return data;
    }

    public byte[] ModuleReceiveEx() {
        return ModuleReceive();
    }

    public int ModuleSendAndReceive(byte[] data, int len, byte[] buffer, int bufferLen) {
        return ModuleSend(data, len) < 0 ? -1 : take(modulePort, buffer, bufferLen);
    }

    public void ioctl_gpio(String model, int index, int value) {
        gpio.put(index, value);
    }

    public int LedOn(String model, int channel) {
        leds.put(channel, true);
        return 1;
    }

    public int LedOff(String model, int channel) {
        leds.put(channel, false);
        return 1;
    }

    public void FingerprintSwitchUart(String model) {
        fingerprintLink = "uart";
    }

    public void FingerprintSwitchUsb(String model) {
        fingerprintLink = "usb";
    }

    public void UsbToFingerprint(String model) {
        usbPort = "fingerprint";
    }

    public void UsbToHost(String model) {
        usbPort = "host";
    }

    // ---------------------------------------------------------------- UHF

    /** A Gen2 tag: Reserved (kill and access passwords), EPC (CRC, PC, EPC), TID and User banks. */
    public static class Tag {
        final byte[][] banks = new byte[4][];
        /** Two action bits a lock field (kill, access, EPC, TID, User): write lock, permanent. */
        int lockActions = 0;
        boolean[] permalocked;
        boolean killed = false;
        public float rssi;

        public Tag(String epc, String tid, String user, float rssi) {
            banks[0] = new byte[8];
            banks[1] = new byte[36];
            banks[2] = hex(tid);
            banks[3] = hex(user);
            permalocked = new boolean[banks[3].length / 2];
            int pc = epc.length() / 4 << 11;
            banks[1][2] = (byte) (pc >> 8);
            banks[1][3] = (byte) pc;
            System.arraycopy(hex(epc), 0, banks[1], 4, epc.length() / 2);
            this.rssi = rssi;
        }

        public Tag passwords(String kill, String access) {
            System.arraycopy(hex(kill), 0, banks[0], 0, 4);
            System.arraycopy(hex(access), 0, banks[0], 4, 4);
            return this;
        }

        /** PC and EPC, as far as the PC's length bits tell. */
        byte[] uii() {
            return Arrays.copyOfRange(banks[1], 2, 4 + 2 * ((banks[1][2] & 0xFF) >> 3));
        }

        public String epc() {
            return toHex(Arrays.copyOfRange(uii(), 2, uii().length));
        }

        public String bank(int bank) {
            return toHex(banks[bank]);
        }

        boolean matches(int bank, int startBit, int bits, byte[] mask) {
            byte[] memory = banks[bank];
            for (int i = 0; i < bits; i++) {
                int bit = startBit + i;
                if (bit / 8 >= memory.length || (memory[bit / 8] >> (7 - bit % 8) & 1) != (mask[i / 8] >> (7 - i % 8) & 1)) {
                    return false;
                }
            }
            return true;
        }

        /** The lock field holding a bank's word. */
        static int field(int bank, int word) {
            return bank == 0 ? (word < 2 ? 0 : 1) : bank + 1;
        }

        int lockState(int field) {
            return lockActions >> (8 - 2 * field) & 3;
        }

        boolean secured(byte[] password) {
            return Arrays.equals(Arrays.copyOfRange(banks[0], 4, 8), new byte[4]) || Arrays.equals(Arrays.copyOfRange(banks[0], 4, 8), password);
        }
    }

    static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The UHF module: tags in its field, settings, a barcode engine, a battery and a tag store.
     * Over a byte link it speaks the readers' protocol; an inventory round reads each tag in view
     * once, a read of the buffer finding it empty starts the next round. Status codes are those of
     * UhfBase.ErrorCode; 255 for a command or parameter it does not take.
     */
    public static class UhfModule implements SerialDevice {
        public final List<Tag> field = new CopyOnWriteArrayList<>();
        public final List<Tag> flash = new CopyOnWriteArrayList<>();
        public final Map<Integer, byte[]> params = new HashMap<>();
        /** Read-only parameters (inputs, antennas attached) a test gives. */
        public final Map<Integer, byte[]> inputs = new HashMap<>();
        public String version = "UHF stand-in";
        public byte[] barcode;
        public int battery = -1;
        public int lastBeepMs;
        private boolean inventory = false;
        private final ArrayDeque<Tag> buffer = new ArrayDeque<>();
        private int flashFetched = 0;
        private int jniFrequency = -1;
        private int jniReadType = 0;

        List<Tag> visible() {
            byte[] filter = params.get(4);
            List<Tag> tags = new ArrayList<>();
            for (Tag tag : field) {
                if (!tag.killed && (filter == null || select(tag, filter, 0))) {
                    tags.add(tag);
                }
            }
            return tags;
        }

        private static boolean select(Tag tag, byte[] mask, int at) {
            int bank = mask[at];
            int start = (mask[at + 1] & 0xFF) << 8 | (mask[at + 2] & 0xFF);
            int bits = (mask[at + 3] & 0xFF) << 8 | (mask[at + 4] & 0xFF);
            return bits == 0 || bank < 0 || bank > 3 || tag.matches(bank, start, bits, Arrays.copyOfRange(mask, at + 5, at + 5 + (bits + 7) / 8));
        }

        private static int maskLength(byte[] data, int at) {
            return 5 + (((data[at + 3] & 0xFF) << 8 | (data[at + 4] & 0xFF)) + 7) / 8;
        }

        /** The first tag in view that the access filter at data[at] selects. */
        private Tag target(byte[] data, int at) {
            for (Tag tag : field) {
                if (!tag.killed && select(tag, data, at)) {
                    return tag;
                }
            }
            return null;
        }

        private Tag byUii(byte[] uii) {
            for (Tag tag : field) {
                if (!tag.killed && Arrays.equals(tag.uii(), uii)) {
                    return tag;
                }
            }
            return null;
        }

        void startInventory() {
            inventory = true;
            buffer.clear();
            buffer.addAll(visible());
        }

        /** The next tag of the running inventory; null ends a round, and the next call starts another. */
        Tag nextTag() {
            if (!inventory) {
                return null;
            }
            Tag tag = buffer.poll();
            if (tag == null) {
                buffer.addAll(visible());
            }
            return tag;
        }

        byte[] record(Tag tag) {
            byte[] mode = params.getOrDefault(10, new byte[3]);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] uii = tag.uii();
            out.write(uii.length);
            out.write(uii, 0, uii.length);
            byte[] tid = mode[0] >= 1 ? tag.banks[2] : new byte[0];
            out.write(tid.length);
            out.write(tid, 0, tid.length);
            byte[] user = mode[0] == 2 ? Arrays.copyOfRange(tag.banks[3], Math.min(2 * mode[1], tag.banks[3].length),
                    Math.min(2 * (mode[1] + mode[2]), tag.banks[3].length)) : new byte[0];
            out.write(user.length);
            out.write(user, 0, user.length);
            int rssi = Math.round(tag.rssi * 10);
            out.write(rssi >> 8);
            out.write(rssi);
            out.write(1);
            return out.toByteArray();
        }

        int read(Tag tag, byte[] password, int bank, int start, int words, ByteArrayOutputStream out) {
            if (tag == null) {
                return 1;
            }
            if (bank < 0 || bank > 3) {
                return 255;
            }
            byte[] memory = tag.banks[bank];
            if (2 * (start + words) > memory.length) {
                return 3;
            }
            for (int w = start; w < start + words; w++) {
                if (bank == 0 && tag.lockState(Tag.field(0, w)) >= 2 && !tag.secured(password)) {
                    return 4;
                }
            }
            out.write(memory, 2 * start, 2 * words);
            return 0;
        }

        int write(Tag tag, byte[] password, int bank, int start, byte[] data) {
            if (tag == null) {
                return 1;
            }
            if (bank < 0 || bank > 3) {
                return 255;
            }
            byte[] memory = tag.banks[bank];
            int words = data.length / 2;
            if (2 * (start + words) > memory.length) {
                return 3;
            }
            for (int w = start; w < start + words; w++) {
                int state = tag.lockState(Tag.field(bank, w));
                if (bank == 2 || state == 3 || state == 2 && !tag.secured(password) || bank == 3 && tag.permalocked[w]) {
                    return 4;
                }
            }
            System.arraycopy(data, 0, memory, 2 * start, data.length);
            return 0;
        }

        int lock(Tag tag, byte[] password, int payload) {
            if (tag == null) {
                return 1;
            }
            if (!tag.secured(password)) {
                return 2;
            }
            for (int field = 0; field < 5; field++) {
                int shift = 8 - 2 * field;
                boolean masked = (payload >> (10 + shift) & 3) != 0;
                int action = payload >> shift & 3;
                int state = tag.lockState(field);
                if (masked && ((state == 1 || state == 3) && action != state)) {
                    return 4;
                }
            }
            int maskBits = payload >> 10 & 0x3FF;
            tag.lockActions = tag.lockActions & ~maskBits | payload & maskBits;
            return 0;
        }

        int kill(Tag tag, byte[] password) {
            if (tag == null) {
                return 1;
            }
            byte[] killPassword = Arrays.copyOfRange(tag.banks[0], 0, 4);
            if (Arrays.equals(killPassword, new byte[4])) {
                return 2;
            }
            if (!Arrays.equals(killPassword, password)) {
                return 6;
            }
            tag.killed = true;
            return 0;
        }

        /** Serves one command frame of the readers' protocol. */
        @Override
        public byte[] answer(byte[] frame) {
            int n = frame.length;
            if (n < 8 || (frame[0] & 0xFF) != 0xA7 || ((frame[2] & 0xFF) << 8 | (frame[3] & 0xFF)) != n) {
                return null;
            }
            byte bcc = 0;
            for (int i = 1; i < n - 3; i++) {
                bcc ^= frame[i];
            }
            if (bcc != frame[n - 3]) {
                return null;
            }
            int cmd = frame[4] & 0xFF;
            byte[] data = Arrays.copyOfRange(frame, 5, n - 3);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int status = serve(cmd, data, out);
            return frame(frame[1], cmd, status, status == 0 ? out.toByteArray() : new byte[0]);
        }

        static byte[] frame(byte version, int cmd, int status, byte[] payload) {
            int n = payload.length + 9;
            byte[] f = new byte[n];
            f[0] = (byte) 0xA7;
            f[1] = version;
            f[2] = (byte) (n >> 8);
            f[3] = (byte) n;
            f[4] = (byte) cmd;
            f[5] = (byte) status;
            System.arraycopy(payload, 0, f, 6, payload.length);
            for (int i = 1; i < n - 3; i++) {
                f[n - 3] ^= f[i];
            }
            f[n - 2] = 0x0D;
            f[n - 1] = 0x0A;
            return f;
        }

        private int serve(int cmd, byte[] d, ByteArrayOutputStream out) {
            switch (cmd) {
                case 0x01:
                case 0x02:
                    out.write(version.getBytes(), 0, version.length());
                    return 0;
                case 0x04:
                    params.clear();
                    inventory = false;
                    return 0;
                case 0x05:
                    if (battery < 0) {
                        return 255;
                    }
                    out.write(battery);
                    return 0;
                case 0x06:
                    if (barcode == null) {
                        return 1;
                    }
                    out.write(barcode, 0, barcode.length);
                    barcode = null;
                    return 0;
                case 0x07:
                    lastBeepMs = (d[0] & 0xFF) << 8 | (d[1] & 0xFF);
                    return 0;
                case 0x10:
                    if (inputs.containsKey((int) d[0])) {
                        return 255;
                    }
                    params.put((int) d[0], Arrays.copyOfRange(d, 1, d.length));
                    return 0;
                case 0x11: {
                    byte[] value = inputs.containsKey((int) d[0]) ? inputs.get((int) d[0]) : params.get((int) d[0]);
                    if (value == null) {
                        return 255;
                    }
                    out.write(value, 0, value.length);
                    return 0;
                }
                case 0x20:
                    startInventory();
                    return 0;
                case 0x21:
                    inventory = false;
                    return 0;
                case 0x22:
                case 0x23: {
                    Tag tag = cmd == 0x22 ? nextTag() : visible().stream().findFirst().orElse(null);
                    if (tag == null) {
                        return 1;
                    }
                    byte[] record = record(tag);
                    out.write(record, 0, record.length);
                    return 0;
                }
                case 0x30:
                case 0x31:
                case 0x32:
                case 0x33:
                case 0x34:
                case 0x35:
                case 0x36:
                    return access(cmd, d, out);
                case 0x40: {
                    int count = d[0] == 0 ? flash.size() : flash.size() - flashFetched;
                    out.write(count >> 8);
                    out.write(count);
                    return 0;
                }
                case 0x41: {
                    if (flashFetched >= flash.size()) {
                        return 1;
                    }
                    byte[] record = record(flash.get(flashFetched++));
                    out.write(record, 0, record.length);
                    return 0;
                }
                case 0x42:
                    flash.clear();
                    flashFetched = 0;
                    return 0;
                default:
                    return 255;
            }
        }

        private int access(int cmd, byte[] d, ByteArrayOutputStream out) {
            byte[] password = Arrays.copyOf(d, 4);
            Tag tag = target(d, 4);
            int p = 4 + maskLength(d, 4);
            if (cmd == 0x34) {
                return lock(tag, password, (d[p] & 0xFF) << 16 | (d[p + 1] & 0xFF) << 8 | (d[p + 2] & 0xFF));
            }
            if (cmd == 0x35) {
                return kill(tag, password);
            }
            if (cmd == 0x36) {
                return permalock(tag, password, d, p, out);
            }
            int bank = d[p];
            int start = (d[p + 1] & 0xFF) << 8 | (d[p + 2] & 0xFF);
            int words = (d[p + 3] & 0xFF) << 8 | (d[p + 4] & 0xFF);
            if (cmd == 0x30) {
                return read(tag, password, bank, start, words, out);
            }
            byte[] data = cmd == 0x33 ? new byte[2 * words] : Arrays.copyOfRange(d, p + 5, p + 5 + 2 * words);
            return write(tag, password, bank, start, data);
        }

        private int permalock(Tag tag, byte[] password, byte[] d, int p, ByteArrayOutputStream out) {
            if (tag == null) {
                return 1;
            }
            int type = d[p];
            int start = (d[p + 2] & 0xFF) << 8 | (d[p + 3] & 0xFF);
            int range = d[p + 4] & 0xFF;
            if (d[p + 1] != 3 || start + 16 * range > tag.permalocked.length) {
                return 3;
            }
            if (type == 1 && !tag.secured(password)) {
                return 2;
            }
            for (int i = 0; i < 16 * range; i++) {
                if (type == 1) {
                    tag.permalocked[start + i] |= (d[p + 5 + i / 8] >> (7 - i % 8) & 1) == 1;
                }
            }
            for (int g = 0; type == 0 && g < 2 * range; g++) {
                int bits = 0;
                for (int i = 0; i < 8; i++) {
                    bits = bits << 1 | (tag.permalocked[start + 8 * g + i] ? 1 : 0);
                }
                out.write(bits);
            }
            return 0;
        }
    }

    /** The first tag in view: status, count, PC, EPC. */
    public char[] UHFInventorySingle() {
        List<Tag> tags = uhf.visible();
        return tags.isEmpty() ? reply(1, null) : reply(0, tags.get(0).uii());
    }

    /** readType 1 reads the TID with the EPC. */
    public int UHFInventory_EX_cnt(char readType, char inventoryFlag, char repeatCount) {
        uhf.jniReadType = readType;
        uhf.startInventory();
        return 0;
    }

    /** The next tag read: PC+EPC length, PC+EPC, TID length, TID, RSSI as 65535 less tenths of -dBm. */
    public int UHFGetReceived_EX2(byte[] buffer) {
        Tag tag = uhf.nextTag();
        if (tag == null) {
            return 0;
        }
        byte[] tid = uhf.jniReadType == 1 ? tag.banks[2] : new byte[0];
        int rssi = 65535 - Math.round(-tag.rssi * 10);
        ByteBuffer b = ByteBuffer.wrap(buffer);
        b.put((byte) tag.uii().length).put(tag.uii()).put((byte) tid.length).put(tid).putShort((short) rssi);
        return b.position();
    }

    public int UHFSetFrequency_EX(char code) {
        uhf.jniFrequency = code;
        return 0;
    }

    public char[] UHFGetFrequency_Ex() {
        return uhf.jniFrequency < 0 ? reply(255, null) : new char[]{0, (char) uhf.jniFrequency};
    }

    private Tag firstInView() {
        List<Tag> tags = uhf.visible();
        return tags.isEmpty() ? null : tags.get(0);
    }

    public char[] UHFReadData(char[] password, char bank, char start, int words, char[] uii) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int status = uhf.read(uhf.byUii(chars(uii, uii.length)), chars(password, 4), bank, start, words, out);
        return status == 0 ? reply(0, out.toByteArray()) : reply(status, null);
    }

    public int UHFWriteData(char[] password, char bank, int start, char words, char[] uii, char[] data) {
        return uhf.write(uhf.byUii(chars(uii, uii.length)), chars(password, 4), bank, start, chars(data, 2 * words));
    }

    public char[] UHFKillTagSingle(char[] password) {
        return reply(uhf.kill(firstInView(), chars(password, 4)), null);
    }

    public int UHFKillTag(char[] uii, char[] password) {
        return uhf.kill(uhf.byUii(chars(uii, uii.length)), chars(password, 4));
    }

    private static int payload(char[] option) {
        return option[0] << 16 | option[1] << 8 | option[2];
    }

    public char[] UHFLockMemSingle(char[] password, char[] option) {
        return reply(uhf.lock(firstInView(), chars(password, 4), payload(option)), null);
    }

    public int UHFLockMem(char[] password, char[] option, char[] uii) {
        return uhf.lock(uhf.byUii(chars(uii, uii.length)), chars(password, 4), payload(option));
    }

    // ---------------------------------------------------------------- fingerprint sensor

    /** The image of the finger on the sensor, or null when none is; the SM206B takes 152x200 pixels. */
    public byte[] finger;

    private final byte[][] charBuffers = new byte[3][];
    private byte[] image;
    public final Map<Integer, byte[]> library = new TreeMap<>();
    private char[] fingerPassword = new char[4];
    public final byte[] chipSN = new SecureRandom().generateSeed(8);
    public String fingerVersion = "FPM stand-in";

    /**
     * The device name, uart and baud rate are ignored in this stub and 0 is returned, whereas the
     * driver opens the sensor's serial line.
     */
    public int EMFingerInit(String deviceName, int uart, int baudrate) {
        return 0;
    }

    public int EMFingerFree(String deviceName) {
        return 0;
    }

    public int EMFingerMoudleSet(int mode) {
        return 0;
    }

    public int EMGetImage() {
        image = finger;
        return finger == null ? 2 : 0;
    }

    public int EMGenChar(int buffer) {
        if (image == null) {
            return 0x15;
        }
        charBuffers[buffer] = template(image);
        return 0;
    }

    public int EMRegModel() {
        if (charBuffers[1] == null || !Arrays.equals(charBuffers[1], charBuffers[2])) {
            return 0x0A;
        }
        return 0;
    }

    public int EMStorChar(int buffer, int page) {
        if (charBuffers[buffer] == null) {
            return 0x0B;
        }
        library.put(page, charBuffers[buffer]);
        return 0;
    }

    public int EMLoadChar(int buffer, int page) {
        if (!library.containsKey(page)) {
            return 0x0C;
        }
        charBuffers[buffer] = library.get(page);
        return 0;
    }

    private int find(byte[] template, int startPage, int pageNum) {
        for (Map.Entry<Integer, byte[]> e : library.entrySet()) {
            if (e.getKey() >= startPage && e.getKey() < startPage + pageNum && Arrays.equals(e.getValue(), template)) {
                return e.getKey();
            }
        }
        return -1;
    }

    /** {status, page, score}; status 9 when no template in the pages matches. */
    public int[] EMSearch(int buffer, int startPage, int pageNum) {
        int page = charBuffers[buffer] == null ? -1 : find(charBuffers[buffer], startPage, pageNum);
        return page < 0 ? new int[]{9, -1, 0} : new int[]{0, page, 100};
    }

    public int[] EMMatch() {
        return charBuffers[1] != null && Arrays.equals(charBuffers[1], charBuffers[2]) ? new int[]{0, 100} : new int[]{8, 0};
    }

    /**
     * The valid-time argument is ignored in this stub. It enrols at once from the finger already
     * in place instead of waiting for one to be laid on the sensor, and returns status 2 when none
     * is.
     */
    public int[] EMAutoEnroll(int page, int validTime) {
        if (finger == null) {
            return new int[]{2, -1};
        }
        library.put(page, template(finger));
        return new int[]{0, page};
    }

    /**
     * The timeout and mode arguments are ignored in this stub; the answer comes straight from the
     * finger field without waiting. When the finger's template is stored on no page below range,
     * the result is {9, -1, 0}.
     */
    public int[] EMAutoMatch(int timeout, int mode, int range) {
        int page = finger == null ? -1 : find(template(finger), 0, range);
        return page < 0 ? new int[]{9, -1, 0} : new int[]{0, page, 100};
    }

    public int EMEmpty() {
        library.clear();
        return 0;
    }

    public int EMDeletChar(int from, int to) {
        library.keySet().removeIf(page -> page >= from && page <= to);
        return 0;
    }

    public int[] EMValidTempleteNum() {
        return new int[]{0, library.size()};
    }

    public char[] EMUpChar(int buffer) {
        byte[] t = charBuffers[buffer];
        if (t == null) {
            return new char[]{0x0D, 0};
        }
        char[] r = new char[t.length + 1];
        for (int i = 0; i < t.length; i++) {
            r[i + 1] = (char) (t[i] & 0xFF);
        }
        return r;
    }

    public int EMDownChar(int buffer, char[] data) {
        charBuffers[buffer] = chars(data, data.length);
        return 0;
    }

    private static boolean save(String path, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the raw image to path: {status, byte count}. */
    public int[] EMUpImage(int timeout, String path) {
        return finger == null ? new int[]{2, 0} : save(path, finger) ? new int[]{0, finger.length} : new int[]{1, 0};
    }

    public int[] EMUpImageISO(int timeout, String path) {
        return EMUpImage(timeout, path);
    }

    /** Status register, system ID, library capacity and size, security level, packet size. */
    public char[] EMReadSysPara() {
        return reply(0, ByteBuffer.allocate(12).putShort((short) 0).putShort((short) 9).putShort((short) 1000)
                .putShort((short) library.size()).putShort((short) 3).putShort((short) 128).array());
    }

    /** Status, three single fields, then four 8-byte fields, the last three the version text. */
    public char[] EMReadSysParaMore() {
        char[] r = new char[37];
        r[2] = 0;
        r[3] = 3;
        r[4] = 2;
        for (int i = 0; i < 8; i++) {
            r[5 + i] = (char) (i < chipSN.length ? chipSN[i] & 0xFF : 0);
        }
        for (int i = 0; i < fingerVersion.length() && i < 24; i++) {
            r[13 + i] = fingerVersion.charAt(i);
        }
        return r;
    }

    public char[] EMGetRandomData() {
        return reply(0, new SecureRandom().generateSeed(4));
    }

    public char[] EMReadChipSN() {
        return reply(0, chipSN);
    }

    public int EMSetPSW(char[] password) {
        fingerPassword = password.clone();
        return 0;
    }

    public int EMVfyPSW(char[] password) {
        return Arrays.equals(fingerPassword, password) ? 0 : 0x13;
    }

    public int EMSetReg(int reg, int value) {
        return 0;
    }

    public int EMSetDeviceName(char[] name) {
        return 0;
    }

    public int EMSetManuFacture(char[] name) {
        return 0;
    }

    public int zk206BInit(String deviceName, int uart, int baudrate) {
        return 0;
    }

    public int zk206BFree(String deviceName) {
        return 0;
    }

    private int fill(byte[] from, byte[] data, int[] length) {
        if (from == null) {
            return 8;
        }
        System.arraycopy(from, 0, data, 0, from.length);
        length[0] = from.length;
        return 0;
    }

    /**
     * The timeout is ignored in this stub: the result comes at once from the current finger, and
     * status 8 is returned when no finger is in place, without waiting.
     */
    public int zkRegisterFinger(byte[] data, int[] length, int timeout) {
        return fill(finger == null ? null : template(finger), data, length);
    }

    public int zkGetFinger(byte[] data, int[] length, int timeout) {
        return zkRegisterFinger(data, length, timeout);
    }

    public int zkUploadImage(byte[] data, int[] length, int timeout) {
        return fill(finger, data, length);
    }

    public int zkGetDeviceInfo(byte[] data, int[] length) {
        return fill(fingerVersion.getBytes(), data, length);
    }

    // Morpho: replies are a 4-byte status, then a 4-byte length and the data.
    private final Map<String, String> morphoBase = new HashMap<>();
    private final Map<String, byte[]> morphoTemplates = new HashMap<>();
    private int morphoMessage = -1;
    private int securityLevel = 0;

    private static byte[] status(int status, byte[] data) {
        ByteBuffer b = ByteBuffer.allocate(data == null ? 4 : 8 + data.length).putInt(status);
        if (data != null) {
            b.putInt(data.length).put(data);
        }
        return b.array();
    }

    public int MorphoFingerInit(String deviceName, int uart, int baudrate) {
        return 0;
    }

    public int MorphoFingerFree(String deviceName) {
        return 0;
    }

    public int MorphoFingerMessage() {
        return morphoMessage;
    }

    /** Index and name come with their length first; 204 (time out) with no finger, 248 for an index enrolled already. */
    public int MorphoEnroll(char publicKeyFormat, char[] index, char[] name, String path, int save) {
        if (finger == null) {
            return 204;
        }
        String key = new String(index, 1, index[0]);
        if (morphoBase.containsKey(key)) {
            return 248;
        }
        morphoMessage = 107;
        morphoBase.put(key, new String(name, 1, name[0]));
        morphoTemplates.put(key, template(finger));
        return save == 1 && !save(path, finger) ? 255 : 0;
    }

    public byte[] MorphoIdentify(char publicKeyFormat) {
        if (finger == null) {
            return status(204, null);
        }
        morphoMessage = 107;
        for (Map.Entry<String, byte[]> e : morphoTemplates.entrySet()) {
            if (Arrays.equals(e.getValue(), template(finger))) {
                byte[] name = morphoBase.get(e.getKey()).getBytes();
                return ByteBuffer.allocate(6 + e.getKey().length() + name.length).putInt(0)
                        .put((byte) e.getKey().length()).put(e.getKey().getBytes()).put((byte) name.length).put(name).array();
            }
        }
        return status(-8, null);
    }

    public byte[] MorphoCapture(char publicKeyFormat, char mode) {
        morphoMessage = 107;
        return finger == null ? status(204, null) : status(0, template(finger));
    }

    public byte[] MorphoCapturePKComp(char publicKeyFormat, char mode) {
        return MorphoCapture(publicKeyFormat, mode);
    }

    /** Saves the raw image to path. */
    public int MorphoGrab(char publicKeyFormat, String path) {
        return finger == null ? 204 : save(path, finger) ? 0 : 255;
    }

    public byte[] MorphoVerifyPKComp(char licensing, byte[] template, int length) {
        return status(finger == null ? 204 : Arrays.equals(template(finger), Arrays.copyOf(template, length)) ? 0 : -8, null);
    }

    public int MorphoCancel() {
        return 0;
    }

    public int MorphoStop() {
        return 0;
    }

    public byte[] MorphoDescriptor() {
        return status(0, fingerVersion.getBytes());
    }

    public byte[] MorphoPIDSN() {
        return status(0, toHex(chipSN).getBytes());
    }

    public int MorphoGetSecurityLevel() {
        return securityLevel;
    }

    public int MorphoSetSecurityLevel(int level) {
        securityLevel = level;
        return 0;
    }

    public int MorphoLoadKs(byte[] key) {
        return key.length == 24 ? 0 : -1;
    }

    public int MorphoEraseAllBase() {
        morphoBase.clear();
        morphoTemplates.clear();
        return 0;
    }

    // ---------------------------------------------------------------- HF and LF cards

    /** An ISO14443B CPU card: UID, ATR and its replies to APDUs (hex). */
    public static class Card14443B {
        final byte[] uid;
        final byte[] atr;
        final Map<String, String> replies = new HashMap<>();

        public Card14443B(String uid, String atr) {
            this.uid = hex(uid);
            this.atr = hex(atr);
        }

        public Card14443B reply(String apdu, String response) {
            replies.put(apdu.toUpperCase(), response);
            return this;
        }
    }

    public Card14443B card14443B;

    public char[] ISO14443B_UID() {
        return card14443B == null ? reply(1, null) : reply(0, card14443B.uid);
    }

    public char[] ISO14443B_cpu_reset() {
        return card14443B == null ? reply(1, null) : reply(0, card14443B.atr);
    }

    /** An APDU the card does not know gets 6D00 (instruction not supported). */
    public char[] ISO14443B_cpu_command(char[] apdu, int length) {
        if (card14443B == null) {
            return reply(1, null);
        }
        return reply(0, hex(card14443B.replies.getOrDefault(toHex(chars(apdu, length)), "6D00")));
    }

    /** An ISO15693 tag: UID (most significant byte first), AFI, DSFID and 4-byte blocks. */
    public static class Tag15693 {
        final byte[] uid;
        public int afi;
        public int dsfid;
        boolean afiLocked;
        boolean dsfidLocked;
        public final byte[][] blocks;

        public Tag15693(String uid, int afi, int dsfid, int blockCount) {
            this.uid = hex(uid);
            this.afi = afi;
            this.dsfid = dsfid;
            this.blocks = new byte[blockCount][4];
        }
    }

    public Tag15693 tag15693;

    public int ISO15693_init(String deviceName, int uart, int baudrate) {
        powered.add(2);
        return 0;
    }

    public int ISO15693_free() {
        powered.remove(Integer.valueOf(2));
        return 0;
    }

    /**
     * One ISO15693 request: {status, length, response} with status 0 when the tag answered, its
     * response flags byte first (1: an error code follows). Flag 0x20 of a request other than
     * Inventory addresses it: the UID comes first in the parameters.
     */
    public char[] ISO15693_Command(char cmd, char flags, char[] params, int length) {
        Tag15693 tag = tag15693;
        byte[] p = chars(params, length);
        byte[] lsbUid = tag == null ? null : new byte[8];
        for (int i = 0; tag != null && i < 8; i++) {
            lsbUid[i] = tag.uid[7 - i];
        }
        boolean addressed = (flags & 0x04) == 0 && (flags & 0x20) != 0;
        if (tag == null || !powered.contains(2) || addressed && (p.length < 8 || !Arrays.equals(Arrays.copyOf(p, 8), lsbUid))) {
            return reply(1, null);
        }
        if (addressed) {
            p = Arrays.copyOfRange(p, 8, p.length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        int error = 0;
        switch (cmd) {
            case 0x01:
                out.write(tag.dsfid);
                out.write(lsbUid, 0, 8);
                break;
            case 0x20:
            case 0x23: {
                int first = p[0] & 0xFF;
                int count = cmd == 0x20 ? 1 : (p[1] & 0xFF) + 1;
                if (first + count > tag.blocks.length) {
                    error = 0x10;
                }
                for (int i = first; error == 0 && i < first + count; i++) {
                    out.write(tag.blocks[i], 0, 4);
                }
                break;
            }
            case 0x21:
                if ((p[0] & 0xFF) >= tag.blocks.length) {
                    error = 0x10;
                } else {
                    System.arraycopy(p, 1, tag.blocks[p[0] & 0xFF], 0, 4);
                }
                break;
            case 0x27:
            case 0x28:
                error = tag.afiLocked ? 0x12 : 0;
                if (error == 0 && cmd == 0x27) {
                    tag.afi = p[0] & 0xFF;
                }
                tag.afiLocked |= error == 0 && cmd == 0x28;
                break;
            case 0x29:
            case 0x2A:
                error = tag.dsfidLocked ? 0x12 : 0;
                if (error == 0 && cmd == 0x29) {
                    tag.dsfid = p[0] & 0xFF;
                }
                tag.dsfidLocked |= error == 0 && cmd == 0x2A;
                break;
            case 0x2B:
                out.write(0x0F);
                out.write(lsbUid, 0, 8);
                out.write(tag.dsfid);
                out.write(tag.afi);
                out.write(tag.blocks.length - 1);
                out.write(3);
                out.write(0);
                break;
            default:
                error = 0x01;
        }
        return reply(0, error == 0 ? out.toByteArray() : new byte[]{1, (byte) error});
    }

    /** A 125 kHz tag of one of the LF reader's types (RFIDWithLFImpl.TYPE_*): its ID and writable blocks. */
    public static class LfTag {
        final int type;
        byte[] id;
        public final Map<Integer, byte[]> blocks = new HashMap<>();

        public LfTag(int type, String id) {
            this.type = type;
            this.id = hex(id);
        }
    }

    public LfTag lfTag;
    public String lfVersion = "LF stand-in";

    public int EM125k_init(String deviceName, int uart, int baudrate) {
        powered.add(2);
        return 0;
    }

    public int EM125k_free() {
        powered.remove(Integer.valueOf(2));
        return 0;
    }

    public char[] EM125k_GetVer() {
        return reply(0, lfVersion.getBytes());
    }

    /** Address -1 reads the ID; status 1 when no tag of the type answers, 2 for a block it lacks. */
    public char[] EM125k_Read(int type, int address) {
        if (lfTag == null || lfTag.type != type || !powered.contains(2)) {
            return reply(1, null);
        }
        byte[] data = address == -1 ? lfTag.id : lfTag.blocks.get(address);
        return data == null ? reply(2, null) : reply(0, data);
    }

    /** Address -1 rewrites the ID, which only animal tags (type 6) take. */
    public int EM125k_Write(int type, int address, char[] data) {
        if (lfTag == null || lfTag.type != type || !powered.contains(2)) {
            return 1;
        }
        if (address == -1 ? type != 6 : !lfTag.blocks.containsKey(address)) {
            return 2;
        }
        if (address == -1) {
            lfTag.id = chars(data, data.length);
        } else {
            lfTag.blocks.put(address, chars(data, data.length));
        }
        return 0;
    }
}
