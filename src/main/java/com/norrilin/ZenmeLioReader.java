/*
 * Wraps one library reader, created and connected by InitMrdr, behind the module's Reader
 * operations, so the constructor must run first and InitMrdr must succeed before any tag, GPIO or
 * parameter call, since those use tmReader directly. Module values go out through the Convert_Type
 * overloads and the paired enum maps, and library results come back the same way. Library
 * exceptions caught here are handed to the exception overload of Convert_Type, which rethrows them
 * as module exceptions. InitParams registers get/set actions that forward named parameters to
 * tmReader. A listener added in InitMrdr turns library tag events into module DataEvents on eso,
 * stamping them with baseTime_tm, which AsyncStartReading__ sets.
 */
package com.norrilin;

import com.drarilor.inf.Communication;
import com.drarilor.inf.CommunicationException;
import com.drarilor.inf.CommunicationType;
import com.honeywell.rfidservice.RfidFirmwareUpdateListener;
import com.zenmelio.Iso180006b;
import com.zenmelio.ReaderCodeException;
import com.zenmelio.SLBthReader;
import com.zenmelio.SerialReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapts the module Reader API onto a com.zenmelio.Reader. Enums are translated through paired
 * HashMaps, library exceptions are rethrown as module exceptions by Convert_Type, and library data
 * events are re-emitted as module DataEvents.
 */
public class ZenmeLioReader extends Reader {
    /**
     * Wall-clock time in milliseconds, recorded by AsyncStartReading__ just after the library
     * starts reading. The InitMrdr listener adds it to the timestamp of each RevdQuicklyInfo tag,
     * so a base of 1000000 and a tag timestamp of 250 give a reported time of 1000250. It stays 0
     * until the first asynchronous start.
     */
    long baseTime_tm;
    /**
     * Null until InitMrdr creates it. DisConnect checks for null, but the other operations and the
     * parameter actions call it directly, so they need a successful InitMrdr first.
     */
    com.zenmelio.Reader tmReader = null;
    /**
     * Event source handed out by Eobject; the InitMrdr listener pushes converted tag arrays, error
     * messages and status events through it.
     */
    EventSourceObject eso = new EventSourceObject();

    /**
     * Module-to-library enum maps, filled in the constructor. A module value with no entry looks
     * up as null, and that null is what gets passed on to the library.
     */
    Map<Gen2.DivideRatioE, com.zenmelio.Gen2.DivideRatio> DivideRatioToZenmelioMap;
    Map<Gen2.MemBankE, com.zenmelio.Gen2.Bank> BankToZenmelioMap;
    Map<Gen2.SessionE, com.zenmelio.Gen2.Session> SessionToZenmelioMap;
    Map<Gen2.TagEncodingE, com.zenmelio.Gen2.TagEncoding> TagEncodingToZenmelioMap;
    Map<Gen2.TargetE, com.zenmelio.Gen2.Target> TargetToZenmelioMap;
    Map<Gen2.WriteModeE, com.zenmelio.Gen2.WriteMode> WriteModeToZenmelioMap;
    Map<Region.RegionE, com.zenmelio.Reader.Region> RegionToZenmelioMap;
    Map<TagProtocol.TagProtocolE, com.zenmelio.TagProtocol> TagProtocolToZenmelioMap;
    Map<Gen2.TariE, com.zenmelio.Gen2.Tari> TariToZenmelioMap;

    /**
     * Library-to-module maps, the reverse of the maps above. They are filled separately, so a new
     * enum value needs an entry in both directions or it round-trips to null.
     */
    Map<com.zenmelio.Gen2.DivideRatio, Gen2.DivideRatioE> DivideRatioToModuleMap;
    Map<com.zenmelio.Gen2.Bank, Gen2.MemBankE> BankToModuleMap;
    Map<com.zenmelio.Gen2.Session, Gen2.SessionE> SessionToModuleMap;
    Map<com.zenmelio.Gen2.TagEncoding, Gen2.TagEncodingE> TagEncodingToModuleMap;
    Map<com.zenmelio.Gen2.Target, Gen2.TargetE> TargetToModuleMap;
    Map<com.zenmelio.Gen2.WriteMode, Gen2.WriteModeE> WriteModeToModuleMap;
    Map<com.zenmelio.Reader.Region, Region.RegionE> RegionToModuleMap;
    Map<com.zenmelio.TagProtocol, TagProtocol.TagProtocolE> TagProtocolToModuleMap;
    /**
     * Reverse Tari map; the Reader_Gen2_Tari getter reads from it under this name.
     */
    Map<com.zenmelio.Gen2.Tari, Gen2.TariE> TagriToModuleMap;

    /**
     * Fills every translation map before InitParams registers the parameter actions. tmReader is
     * still null when the constructor returns, so no parameter action can reach the library until
     * InitMrdr has run.
     */
    public ZenmeLioReader() {
        DivideRatioToZenmelioMap = new HashMap<>();
        DivideRatioToZenmelioMap.put(Gen2.DivideRatioE.DR64_3, com.zenmelio.Gen2.DivideRatio.DR64_3);
        DivideRatioToZenmelioMap.put(Gen2.DivideRatioE.DR8, com.zenmelio.Gen2.DivideRatio.DR8);

        BankToZenmelioMap = new HashMap<>();
        BankToZenmelioMap.put(Gen2.MemBankE.EPC, com.zenmelio.Gen2.Bank.EPC);
        BankToZenmelioMap.put(Gen2.MemBankE.RESERVED, com.zenmelio.Gen2.Bank.RESERVED);
        BankToZenmelioMap.put(Gen2.MemBankE.TID, com.zenmelio.Gen2.Bank.TID);
        BankToZenmelioMap.put(Gen2.MemBankE.USER, com.zenmelio.Gen2.Bank.USER);

        SessionToZenmelioMap = new HashMap<>();
        SessionToZenmelioMap.put(Gen2.SessionE.Session0, com.zenmelio.Gen2.Session.S0);
        SessionToZenmelioMap.put(Gen2.SessionE.Session1, com.zenmelio.Gen2.Session.S1);
        SessionToZenmelioMap.put(Gen2.SessionE.Session2, com.zenmelio.Gen2.Session.S2);
        SessionToZenmelioMap.put(Gen2.SessionE.Session3, com.zenmelio.Gen2.Session.S3);

        TagEncodingToZenmelioMap = new HashMap<>();
        TagEncodingToZenmelioMap.put(Gen2.TagEncodingE.FM0, com.zenmelio.Gen2.TagEncoding.FM0);
        TagEncodingToZenmelioMap.put(Gen2.TagEncodingE.M2, com.zenmelio.Gen2.TagEncoding.M2);
        TagEncodingToZenmelioMap.put(Gen2.TagEncodingE.M4, com.zenmelio.Gen2.TagEncoding.M4);
        TagEncodingToZenmelioMap.put(Gen2.TagEncodingE.M8, com.zenmelio.Gen2.TagEncoding.M8);

        TargetToZenmelioMap = new HashMap<>();
        TargetToZenmelioMap.put(Gen2.TargetE.A, com.zenmelio.Gen2.Target.A);
        TargetToZenmelioMap.put(Gen2.TargetE.AB, com.zenmelio.Gen2.Target.AB);
        TargetToZenmelioMap.put(Gen2.TargetE.B, com.zenmelio.Gen2.Target.B);
        TargetToZenmelioMap.put(Gen2.TargetE.BA, com.zenmelio.Gen2.Target.BA);

        WriteModeToZenmelioMap = new HashMap<>();
        WriteModeToZenmelioMap.put(Gen2.WriteModeE.BLOCK_ONLY, com.zenmelio.Gen2.WriteMode.BLOCK_ONLY);
        WriteModeToZenmelioMap.put(Gen2.WriteModeE.WORD_ONLY, com.zenmelio.Gen2.WriteMode.WORD_ONLY);

        RegionToZenmelioMap = new HashMap<>();
        // Module region names do not match the library's: China maps to PRC and China2 to PRC2,
        // while the Europe1 to Europe3 entries map to EU, EU2 and EU3.
        RegionToZenmelioMap.put(Region.RegionE.China, com.zenmelio.Reader.Region.PRC);
        RegionToZenmelioMap.put(Region.RegionE.Europe1, com.zenmelio.Reader.Region.EU);
        RegionToZenmelioMap.put(Region.RegionE.Europe2, com.zenmelio.Reader.Region.EU2);
        RegionToZenmelioMap.put(Region.RegionE.Europe3, com.zenmelio.Reader.Region.EU3);
        RegionToZenmelioMap.put(Region.RegionE.Korea, com.zenmelio.Reader.Region.KR);
        RegionToZenmelioMap.put(Region.RegionE.NA, com.zenmelio.Reader.Region.NA);
        RegionToZenmelioMap.put(Region.RegionE.IN, com.zenmelio.Reader.Region.IN);
        RegionToZenmelioMap.put(Region.RegionE.China2, com.zenmelio.Reader.Region.PRC2);
        RegionToZenmelioMap.put(Region.RegionE.OPEN, com.zenmelio.Reader.Region.OPEN);

        TagProtocolToZenmelioMap = new HashMap<>();
        TagProtocolToZenmelioMap.put(TagProtocol.TagProtocolE.Gen2, com.zenmelio.TagProtocol.GEN2);
        TagProtocolToZenmelioMap.put(TagProtocol.TagProtocolE.ISO18000_6B, com.zenmelio.TagProtocol.ISO180006B);

        TariToZenmelioMap = new HashMap<>();
        TariToZenmelioMap.put(Gen2.TariE.TARI_12_5US, com.zenmelio.Gen2.Tari.TARI_12_5US);
        TariToZenmelioMap.put(Gen2.TariE.TARI_25US, com.zenmelio.Gen2.Tari.TARI_25US);
        TariToZenmelioMap.put(Gen2.TariE.TARI_6_25US, com.zenmelio.Gen2.Tari.TARI_6_25US);

        // The reverse maps are created only here, after all forward maps are filled; the pairs
        // below repeat the forward entries with key and value swapped.
        DivideRatioToModuleMap = new HashMap<>();
        BankToModuleMap = new HashMap<>();
        SessionToModuleMap = new HashMap<>();
        TagEncodingToModuleMap = new HashMap<>();
        TargetToModuleMap = new HashMap<>();
        WriteModeToModuleMap = new HashMap<>();
        RegionToModuleMap = new HashMap<>();
        TagProtocolToModuleMap = new HashMap<>();
        TagriToModuleMap = new HashMap<>();


        DivideRatioToModuleMap.put(com.zenmelio.Gen2.DivideRatio.DR64_3, Gen2.DivideRatioE.DR64_3);
        DivideRatioToModuleMap.put(com.zenmelio.Gen2.DivideRatio.DR8, Gen2.DivideRatioE.DR8);

        BankToModuleMap.put(com.zenmelio.Gen2.Bank.EPC, Gen2.MemBankE.EPC);
        BankToModuleMap.put(com.zenmelio.Gen2.Bank.RESERVED, Gen2.MemBankE.RESERVED);
        BankToModuleMap.put(com.zenmelio.Gen2.Bank.TID, Gen2.MemBankE.TID);
        BankToModuleMap.put(com.zenmelio.Gen2.Bank.USER, Gen2.MemBankE.USER);

        SessionToModuleMap.put(com.zenmelio.Gen2.Session.S0, Gen2.SessionE.Session0);
        SessionToModuleMap.put(com.zenmelio.Gen2.Session.S1, Gen2.SessionE.Session1);
        SessionToModuleMap.put(com.zenmelio.Gen2.Session.S2, Gen2.SessionE.Session2);
        SessionToModuleMap.put(com.zenmelio.Gen2.Session.S3, Gen2.SessionE.Session3);

        TagEncodingToModuleMap.put(com.zenmelio.Gen2.TagEncoding.FM0, Gen2.TagEncodingE.FM0);
        TagEncodingToModuleMap.put(com.zenmelio.Gen2.TagEncoding.M2, Gen2.TagEncodingE.M2);
        TagEncodingToModuleMap.put(com.zenmelio.Gen2.TagEncoding.M4, Gen2.TagEncodingE.M4);
        TagEncodingToModuleMap.put(com.zenmelio.Gen2.TagEncoding.M8, Gen2.TagEncodingE.M8);

        TargetToModuleMap.put(com.zenmelio.Gen2.Target.A, Gen2.TargetE.A);
        TargetToModuleMap.put(com.zenmelio.Gen2.Target.AB, Gen2.TargetE.AB);
        TargetToModuleMap.put(com.zenmelio.Gen2.Target.B, Gen2.TargetE.B);
        TargetToModuleMap.put(com.zenmelio.Gen2.Target.BA, Gen2.TargetE.BA);

        WriteModeToModuleMap.put(com.zenmelio.Gen2.WriteMode.BLOCK_ONLY, Gen2.WriteModeE.BLOCK_ONLY);
        WriteModeToModuleMap.put(com.zenmelio.Gen2.WriteMode.WORD_ONLY, Gen2.WriteModeE.WORD_ONLY);

        // Same nine region pairs as the forward map, in a different order; insertion order has no
        // effect on HashMap lookups.
        RegionToModuleMap.put(com.zenmelio.Reader.Region.EU, Region.RegionE.Europe1);
        RegionToModuleMap.put(com.zenmelio.Reader.Region.EU2, Region.RegionE.Europe2);
        RegionToModuleMap.put(com.zenmelio.Reader.Region.EU3, Region.RegionE.Europe3);
        RegionToModuleMap.put(com.zenmelio.Reader.Region.KR, Region.RegionE.Korea);
        RegionToModuleMap.put(com.zenmelio.Reader.Region.NA, Region.RegionE.NA);
        RegionToModuleMap.put(com.zenmelio.Reader.Region.PRC, Region.RegionE.China);
        RegionToModuleMap.put(com.zenmelio.Reader.Region.IN, Region.RegionE.IN);
        RegionToModuleMap.put(com.zenmelio.Reader.Region.OPEN, Region.RegionE.OPEN);
        RegionToModuleMap.put(com.zenmelio.Reader.Region.PRC2, Region.RegionE.China2);

        TagProtocolToModuleMap.put(com.zenmelio.TagProtocol.GEN2, TagProtocol.TagProtocolE.Gen2);
        TagProtocolToModuleMap.put(com.zenmelio.TagProtocol.ISO180006B, TagProtocol.TagProtocolE.ISO18000_6B);

        TagriToModuleMap.put(com.zenmelio.Gen2.Tari.TARI_12_5US, Gen2.TariE.TARI_12_5US);
        TagriToModuleMap.put(com.zenmelio.Gen2.Tari.TARI_25US, Gen2.TariE.TARI_25US);
        TagriToModuleMap.put(com.zenmelio.Gen2.Tari.TARI_6_25US, Gen2.TariE.TARI_6_25US);
        // Runs last so that the parameter table is built on an object whose maps are already
        // complete.
        InitParams();
    }

    // Rethrows a library exception as the matching module exception
    private void Convert_Type(com.zenmelio.ReaderException ex) throws ReaderException {
        // Picks the module exception by a substring test on the runtime class name rather than by
        // instanceof. Each branch throws. If the name contains none of the tested substrings, the
        // method returns normally and the caller goes on to its own fallback return value.
        if (ex.getClass().getName().contains("ReaderCodeException")) {
            ReaderCodeException exception = (ReaderCodeException) ex;
            // The library code is used twice: Get_ERROR turns it into a category, and the raw
            // number is kept as the internal code. For example, 1285 becomes HARDWAREALERT_EORROR
            // with internal code 1285, which read__ later checks for.
            throw new OpFailedException(Get_ERROR(exception.getCode()), exception.getCode(), ex.getMessage());
        } else if (ex.getClass().getName().contains("ReaderCommException")) {
            throw new CommunicationException(ReaderException.ERROR.PORT_OP_EORROR, ex.getMessage());
        } else if (ex.getClass().getName().contains("ReaderParseException")) {

            // The library message is replaced by the fixed text "need_reset", so callers see the
            // category COMMUNICATION_DATA_EORROR with that marker instead of the original text.
            throw new CommunicationException(ReaderException.ERROR.COMMUNICATION_DATA_EORROR, "need_reset");
        } else if (ex.getClass().getName().contains("ReaderFatalException")) {
            throw new SeriousException(ReaderException.ERROR.SERIOUS_EORROR, ex.getMessage());
        } else if (ex.getClass().getName().contains("ReaderException")) {
            throw new ReaderException(ReaderException.ERROR.UNDEFINE_EORROR, ex.getMessage());
        }
    }

    // Maps a module status code to an error category
    private ReaderException.ERROR Get_ERROR(int Comm_Code) {
        // Codes are listed in decimal and grouped by block. For example, 257 (0x101) gives
        // COMMUNICATION_DATA_EORROR, 772 gives HARDWAREALERT_EORROR, 1030 gives OPFAILED_EORROR
        // and 1537 gives TAG_EORROR.
        switch (Comm_Code) {
            case 256:
            case 257:
            case 258:
            case 259:
            case 260:
            case 261:
            case 262:
                return ReaderException.ERROR.COMMUNICATION_DATA_EORROR;
            case 265:
            case 266:
            case 512:
            case 513:
                return ReaderException.ERROR.COMMUNICATION_DATA_EORROR;
            case 768:
            case 769:
                return ReaderException.ERROR.COMMUNICATION_DATA_EORROR;
            case 770:
            case 771:
            case 772:
            case 773:
            case 774:
                return ReaderException.ERROR.HARDWAREALERT_EORROR;
            case 1024:
            case 1025:
            case 1026:
            case 1027:
            case 1028:
            case 1029:
            case 1030:
            case 1031:
            case 1032:
            case 1033:
            case 1034:
            case 1035:
            case 1036:
                return ReaderException.ERROR.OPFAILED_EORROR;
            // This block lists codes one by one with gaps, so 1037 or 1040 falls to the default
            // rather than OPFAILED_EORROR.
            case 1038:
            case 1039:
            case 1056:
            case 1059:
            case 1060:
            case 1067:
            case 1071:
            case 1072:
                return ReaderException.ERROR.OPFAILED_EORROR;
            case 1280:
            case 1281:
            case 1282:
            case 1283:
            case 1284:
            case 1285:
                return ReaderException.ERROR.HARDWAREALERT_EORROR;
            case 1536:
            case 1537:
            case 1538:
            case 1539:
                return ReaderException.ERROR.TAG_EORROR;
            // Only these two codes are classed as SERIOUS_EORROR. That differs from the
            // ReaderFatalException branch above, which chooses the category from the exception
            // class, not from a code.
            case 32512:
            case 32513:
                return ReaderException.ERROR.SERIOUS_EORROR;
            // Any code not listed above, including 0 and negative values, ends up here.
            default:
                return ReaderException.ERROR.UNDEFINE_EORROR;
        }
    }

    /**
     * Chooses the library filter by the exact runtime class name, so a subclass of either module
     * filter does not match and gets null. Callers pass that null to the library as if no filter
     * had been given.
     */
    private com.zenmelio.TagFilter Convert_Type(TagFilter filter) {
        if (filter.getClass().getName().equals("com.norrilin.Gen2$Gen2TagFilter")) {
            Gen2.Gen2TagFilter gen2TagFilter = (Gen2.Gen2TagFilter) filter;
            // The filter attribute is cast to MemBankE and translated through BankToZenmelioMap;
            // invert flag, bit address, length and data are passed through unchanged.
            com.zenmelio.Gen2.Bank bank = BankToZenmelioMap.get((Gen2.MemBankE) gen2TagFilter.GetAttribe());
            com.zenmelio.Gen2.Select gen2Select = new com.zenmelio.Gen2.Select(gen2TagFilter.Invert(), bank, gen2TagFilter.Filteraddress(), gen2TagFilter.Filterlength(), gen2TagFilter.FilterData());

            return gen2Select;

        } else if (filter.getClass().getName().equals("com.norrilin.ISO180006B$ISO6BTagFilter")) {
            ISO180006B.ISO6BTagFilter iso6BTagFilter = (ISO180006B.ISO6BTagFilter) filter;
            // An ISO 18000-6B filter is expressed to the library as tag data built from the
            // filter's data bytes.
            Iso180006b.TagData iso6BTagData = new Iso180006b.TagData(iso6BTagFilter.data);

            return iso6BTagData;
        }


        return null;
    }

    /**
     * Only the EPC is carried over into the library TagData; other fields of the module object are
     * not copied.
     */
    private com.zenmelio.TagData Convert_Type(TagData tagData) {
        com.zenmelio.TagData tmTagData = new com.zenmelio.TagData(tagData.Epc());


        return tmTagData;
    }

    /**
     * A Gen2LockAction is matched by exact class name. Any other input is cast to
     * ISO180006B.LockAction, so callers must pass one of these two types or the cast throws
     * ClassCastException.
     */
    private com.zenmelio.TagLockAction Convert_Type(TagLockAction tagLockAction) {
        if (tagLockAction.getClass().getName().equals("com.norrilin.Gen2$Gen2LockAction")) {
            Gen2.Gen2LockAction gen2LockAction = (Gen2.Gen2LockAction) tagLockAction;
            // The mask and action values go through unchanged, so the module and library must
            // agree on their bit layout.
            com.zenmelio.Gen2.LockAction gen2LockAction1 = new com.zenmelio.Gen2.LockAction(gen2LockAction.mask, gen2LockAction.action);
            return gen2LockAction1;
        } else {
            ISO180006B.LockAction iso6BLockAction = (ISO180006B.LockAction) tagLockAction;
            Iso180006b.LockAction iso6BLockAction1 = new Iso180006b.LockAction(iso6BLockAction.address);
            return iso6BLockAction1;
        }

    }

    /**
     * Copies the EPC bytes, antenna, read count, RSSI, frequency, time and data, in that order,
     * into the module constructor. The time is taken from the library as it is, with no
     * baseTime_tm offset, unlike the listener's quick-read path.
     */
    private TagReadData Convert_Type(com.zenmelio.TagReadData tm_TagReadDatas) throws ReaderException {
        TagReadData TagReadData = new TagReadData(tm_TagReadDatas.getTag().epcBytes(), tm_TagReadDatas.getAntenna(), tm_TagReadDatas.getReadCount(), tm_TagReadDatas.getRssi(), tm_TagReadDatas.getFrequency(), tm_TagReadDatas.getTime(), tm_TagReadDatas.getData());
        return TagReadData;
    }

    /**
     * Copies the pin id and level one-to-one in each direction; the overload below is its inverse.
     */
    private GPioPin Convert_Type(com.zenmelio.Reader.GpioPin gpioPin) {
        GPioPin gPioPin = new GPioPin(gpioPin.id, gpioPin.high);
        return gPioPin;
    }

    private com.zenmelio.Reader.GpioPin Convert_Type(GPioPin gpioPin) {
        com.zenmelio.Reader.GpioPin gpioPin1 = new com.zenmelio.Reader.GpioPin(gpioPin.ID(), gpioPin.High());
        return gpioPin1;
    }

    /**
     * Chooses the library operation with an instanceof chain. Order matters only if one module
     * operation class extends another, because the first match wins. Unknown operation types
     * return null, which read plans accept as having no tag operation.
     */
    private com.zenmelio.TagOp Convert_Type(TagOp tagOp) {
        if (tagOp instanceof Gen2.BlockPermaLock) {
            Gen2.BlockPermaLock blockPermaLock = (Gen2.BlockPermaLock) tagOp;
            // Bank goes through BankToZenmelioMap; the other permalock fields keep the module's
            // values.
            com.zenmelio.Gen2.BlockPermaLock tm_blockPermaLock = new com.zenmelio.Gen2.BlockPermaLock(BankToZenmelioMap.get(blockPermaLock.Bank), blockPermaLock.ReadLock, blockPermaLock.BlockPtr, blockPermaLock.BlockRange, blockPermaLock.Mask);
            return tm_blockPermaLock;
        } else if (tagOp instanceof Gen2.BlockWrite) {
            Gen2.BlockWrite blockWrite = (Gen2.BlockWrite) tagOp;
            com.zenmelio.Gen2.BlockWrite tm_blockWrite = new com.zenmelio.Gen2.BlockWrite(BankToZenmelioMap.get(blockWrite.Bank), blockWrite.WordPtr, blockWrite.WordCount, blockWrite.Data);
            return tm_blockWrite;
        } else if (tagOp instanceof Gen2.Kill) {
            Gen2.Kill kill = (Gen2.Kill) tagOp;
            return new com.zenmelio.Gen2.Kill(kill.KillPassword);
        } else if (tagOp instanceof Gen2.Lock) {
            Gen2.Lock lock = (Gen2.Lock) tagOp;
            // The nested lock action is converted by the lock-action overload and cast to the Gen2
            // form, so a Gen2.Lock must carry a Gen2LockAction or the cast throws
            // ClassCastException.
            return new com.zenmelio.Gen2.Lock(lock.AccessPassword, (com.zenmelio.Gen2.LockAction) Convert_Type(lock.Action));
        } else if (tagOp instanceof Gen2.ReadData) {
            Gen2.ReadData readData = (Gen2.ReadData) tagOp;
            // The word count is narrowed to a byte, so lengths above 127 wrap: a Len of 300
            // reaches the library as 44 (300 minus 256).
            com.zenmelio.Gen2.ReadData tm_readData = new com.zenmelio.Gen2.ReadData(BankToZenmelioMap.get(readData.Bank), readData.WordAddress, (byte) readData.Len);
            return tm_readData;
        } else if (tagOp instanceof Gen2.WriteData) {
            Gen2.WriteData writeData = (Gen2.WriteData) tagOp;
            com.zenmelio.Gen2.WriteData tm_WriteData = new com.zenmelio.Gen2.WriteData(BankToZenmelioMap.get(writeData.Bank), writeData.WordAddress, writeData.Data);
            return tm_WriteData;
        } else if (tagOp instanceof Gen2.WriteTag) {
            Gen2.WriteTag writeTag = (Gen2.WriteTag) tagOp;
            // Only the EPC of the module tag data is wrapped into the library's Gen2 TagData.
            com.zenmelio.Gen2.WriteTag tm_writeTag = new com.zenmelio.Gen2.WriteTag(new com.zenmelio.Gen2.TagData(writeTag.Epc.Epc()));
            return tm_writeTag;
        }

        return null;
    }

    @Override
    public void DisConnect() {
        if (tmReader != null) {
            tmReader.destroy();
        }

    }

    @Override
    protected void InitMrdr(ReaderType.ReaderTypeE rType, Communication commManager) throws ReaderException {
        try {
            String addr = commManager.Comm_GetAddr();
            if (addr.toLowerCase().indexOf("com") >= 0) {
                commManager.Comm_SetParam("URI", "eapi:///" + addr);
                tmReader = com.zenmelio.Reader.create(commManager, rType);
                tmReader.paramSet("/reader/baudRate", rType == ReaderType.ReaderTypeE.M5E_NA7_ONEANTS ? 9600 : 115200);


            } else {
                if (rType == ReaderType.ReaderTypeE.M45_FOURANTS) {
                    commManager.Comm_SetParam("URI", "tmr://" + addr + "/");
                    tmReader = com.zenmelio.Reader.create(commManager, rType);
                } else {
                    commManager.Comm_SetParam("URI", "eapi:///" + addr);
                    tmReader = com.zenmelio.Reader.create(commManager, rType);
                }

            }
            // Added before connect, so events raised during connect already reach it. It
            // dispatches on the exact class of the event source; subclasses of the tested types
            // match no branch and are dropped.
            tmReader.Eobject().addDataEventListener(new DataEventListener() {
                @Override
                public void fireCusEvent(DataEvent source) {
                    Class<?> aClass = source.getSource().getClass();
                    // Inventory batches are forwarded only when Count is above zero. With
                    // ReadOption 0 each tag uses its own EPC, RSSI, frequency and embedded data,
                    // with antenna 1, count 1 and time 0. Otherwise every slot is built from the
                    // batch-level ReadEpc and ReadData, so each slot gets the same EPC and data.
                    if (aClass == SLBthReader.SLBTagsInvenInfo.class) {
                        SLBthReader.SLBTagsInvenInfo tagInfo = (SLBthReader.SLBTagsInvenInfo) source.getSource();
                        if (tagInfo.Count() > 0) {
                            com.norrilin.TagReadData[] tagdata = new com.norrilin.TagReadData[tagInfo.Count()];
                            for (int j = 0; j < tagInfo.Count(); j++) {
                                SLBthReader.SLBTaginfo info = tagInfo.getTag(j);
                                try {
                                    if (tagInfo.ReadOption() == 0) {
                                        tagdata[j] = new com.norrilin.TagReadData(info.EPC(), 1, 1, info.Rssi(), info.Frequency(), 0L, info.EMD());
                                    } else {
                                        tagdata[j] = new com.norrilin.TagReadData(tagInfo.ReadEpc(), 1, 1, 0, 0, 0L, tagInfo.ReadData());
                                    }


                                } catch (ReaderException rex) {
                                    com.norrilin.DataEvent event = new DataEvent(rex.GetMessage());
                                    eso.notifies(event);
                                    return;
                                } catch (Exception ex) {
                                    com.norrilin.DataEvent event = new DataEvent(ex.getMessage());
                                    eso.notifies(event);
                                    return;
                                }

                            }
                            com.norrilin.DataEvent event = new DataEvent(tagdata);
                            eso.notifies(event);

                        }
                    } else if (source.getSource().getClass() == SLBthReader.RevdQuicklyInfo.class) {
                        SLBthReader.RevdQuicklyInfo tagInfo = (SLBthReader.RevdQuicklyInfo) source.getSource();
                        com.norrilin.TagReadData[] tagdata = new com.norrilin.TagReadData[tagInfo.Count()];
                        for (int j = 0; j < tagInfo.Count(); j++) {
                            SLBthReader.SLBTaginfo info = tagInfo.getTag(j);

                            try {
                                // The tag timestamp is shifted by baseTime_tm, and PC and CRC
                                // bytes are passed along as well; antenna and read count come from
                                // the tag instead of being fixed at 1.
                                tagdata[j] = new com.norrilin.TagReadData(info.EPC(), info.AntennaId(), info.TagReadCount(), info.Rssi(), info.Frequency(), info.Timestamp() + baseTime_tm, info.EMD(), info.PCb(), info.CRCb());
                            } catch (ReaderException rex) {
                                com.norrilin.DataEvent event = new DataEvent(rex.GetMessage());
                                eso.notifies(event);
                                return;
                            } catch (Exception ex) {
                                com.norrilin.DataEvent event = new DataEvent(ex.getMessage());
                                eso.notifies(event);
                                return;
                            }

                        }
                        com.norrilin.DataEvent event = new DataEvent(tagdata);
                        eso.notifies(event);
                    } else if (source.getSource().getClass() == String.class) {
                        eso.notifies_status(source);


                    } else if (source.getSource().getClass() == Float.class) {
                        eso.notifies_status(source);

                    }
                }
            });
            tmReader.connect();

            // The mode is read after connect and unboxed from Integer, so the parameter must be
            // set on the communication manager. Port mapping is applied only in the passive mode.
            int comm_mode = (Integer) commManager.Comm_GetParam(ParamNames.Communication_mode);
            if (comm_mode == CommunicationType.EMode.Passivity.value()) {
                // Map logical antennas onto physical ports for multi-antenna models
                if (rType == ReaderType.ReaderTypeE.M5E_A7_FOURANTS || rType == ReaderType.ReaderTypeE.M5E_NA7_FOURANTS) {

                    // Each row has three values. Rows 3 and 4 repeat the second and third values
                    // of rows 1 and 2, so four logical antennas are served by two pairs. The GPO
                    // list given next has a single entry.
                    int[][] txRxMap = new int[][]{{1, 1, 1}, {2, 2, 2}, {3, 1, 1}, {4, 2, 2}};
                    try {
                        tmReader.paramSet("/reader/antenna/txRxMap", txRxMap);
                        tmReader.paramSet("/reader/antenna/portSwitchGpos", new int[]{2});


                    } catch (com.zenmelio.ReaderException ex) {
                        // The half-initialised reader is destroyed before the exception is
                        // rethrown. The rethrow is caught by the outer catch of this method and
                        // converted there.
                        tmReader.destroy();
                        throw ex;
                    }

                } else if (rType == ReaderType.ReaderTypeE.M5E_NA7_THREEANTS) {
                    // The three-antenna model uses its own three-row map and a different single
                    // GPO entry.
                    int[][] txRxMap = new int[][]{{1, 2, 2}, {2, 1, 1}, {3, 1, 1}};
                    try {
                        tmReader.paramSet("/reader/antenna/txRxMap", txRxMap);
                        tmReader.paramSet("/reader/antenna/portSwitchGpos", new int[]{1});


                    } catch (com.zenmelio.ReaderException ex) {
                        tmReader.destroy();
                        throw ex;
                    }

                } else if (rType == ReaderType.ReaderTypeE.M5E_NA7_TWOANTS) {
                    // The two-antenna map is set without a portSwitchGpos entry.
                    int[][] txRxMap = new int[][]{{1, 1, 1}, {2, 1, 1}};
                    try {
                        tmReader.paramSet("/reader/antenna/txRxMap", txRxMap);

                    } catch (com.zenmelio.ReaderException ex) {
                        tmReader.destroy();
                        throw ex;
                    }


                }

            }


        } catch (com.zenmelio.ReaderException ex) {
            // Turns any library failure from creation, connect or port setup into the matching
            // module exception.
            Convert_Type(ex);
        }
    }

    @Override
    protected void InitTag__(TagFilter filter, TagData newEpc) throws ReaderException {
        com.zenmelio.TagFilter tf = filter != null ? Convert_Type(filter) : null;
        com.zenmelio.TagData tmDate = Convert_Type(newEpc);
        try {
            tmReader.writeTag(tf, tmDate);
        } catch (com.zenmelio.ReaderException nex) {
            Convert_Type(nex);
        }
    }

    @Override
    protected void KillTag__(TagFilter filter, int killPwd) throws ReaderException {
        com.zenmelio.TagFilter tf = filter != null ? Convert_Type(filter) : null;

        try {
            // The int kill password is wrapped in the library's Gen2 Password before the call.
            tmReader.killTag(tf, new com.zenmelio.Gen2.Password(killPwd));
        } catch (com.zenmelio.ReaderException nex) {
            Convert_Type(nex);
        }
    }

    @Override
    protected void LockTag__(TagFilter filter, TagLockAction lockAction) throws ReaderException {

        com.zenmelio.TagFilter tf = filter != null ? Convert_Type(filter) : null;
        // The lock action is converted before the try block, so a ClassCastException from an
        // unexpected action type is not passed to Convert_Type.
        com.zenmelio.TagLockAction taLockAction = Convert_Type(lockAction);
        try {
            tmReader.lockTag(tf, taLockAction);
        } catch (com.zenmelio.ReaderException nex) {
            Convert_Type(nex);
        }
    }

    @Override
    protected <E extends Enum<E>> byte[] ReadTagMemBytes__(TagFilter filter, E bank, int startAddr, int len) throws ReaderException {
        com.zenmelio.TagFilter tf = filter != null ? Convert_Type(filter) : null;
        com.zenmelio.Gen2.Bank gen2bank = com.zenmelio.Gen2.Bank.EPC;
        if (bank instanceof Gen2.MemBankE) {
            Gen2.MemBankE memBankE = (Gen2.MemBankE) bank;
            gen2bank = BankToZenmelioMap.get(memBankE);
        }
        try {
            byte[] bytes = tmReader.readTagMemBytes(tf, gen2bank.ordinal(), startAddr, len);
            return bytes;
        } catch (com.zenmelio.ReaderException nex) {
            Convert_Type(nex);
        }

        // Reached only when Convert_Type returns without throwing; the caller then gets an empty
        // array.
        return new byte[0];
    }

    @Override
    protected short[] ReadTagMemWords__(TagFilter filter, Gen2.MemBankE bank, int startAddr, int len) throws ReaderException {
        com.zenmelio.TagFilter tf = filter != null ? Convert_Type(filter) : null;
        // The bank goes through BankToZenmelioMap with no fallback, so a bank with no entry makes
        // gen2bank null before the ordinal call.
        com.zenmelio.Gen2.Bank gen2bank = BankToZenmelioMap.get(bank);
        try {
            short[] bytes = tmReader.readTagMemWords(tf, gen2bank.ordinal(), startAddr, len);
            return bytes;
        } catch (com.zenmelio.ReaderException nex) {
            Convert_Type(nex);
        }

        // Fallback used only when Convert_Type returns without throwing.
        return new short[0];
    }

    @Override
    public String[] GetIP_arm7b() throws ReaderException {
        try {
            // These arm7b methods require the created library reader to be a SerialReader. A
            // failed cast throws ClassCastException, which the catch below does not handle because
            // it only catches library ReaderException.
            SerialReader serialReader = (SerialReader) tmReader;
            return serialReader.GetIP();
        } catch (com.zenmelio.ReaderException nex) {
            Convert_Type(nex);
        }
        return new String[0];
    }

    @Override
    public GPioPin[] GpioGet_arm7b() throws ReaderException {
        try {
            SerialReader serialReader = (SerialReader) tmReader;
            return serialReader.IOGET_Arm();
        } catch (com.zenmelio.ReaderException nex) {
            Convert_Type(nex);
        }
        return new GPioPin[0];
    }

    @Override
    public boolean GpioSet_arm7b(GPioPin[] gPioPins) throws ReaderException {
        try {
            SerialReader serialReader = (SerialReader) tmReader;
            // The module pins go straight to the SerialReader, without the per-pin conversion that
            // GPOSet__ performs.
            return serialReader.IOSET_Arm(gPioPins);
        } catch (com.zenmelio.ReaderException nex) {
            Convert_Type(nex);
        }
        return false;
    }

    @Override
    public void SetIP_arm7b(String ip, String netmask, String gateway) throws ReaderException {
        try {
            SerialReader serialReader = (SerialReader) tmReader;
            serialReader.SetIP(ip, netmask, gateway);
            return;
        } catch (com.zenmelio.ReaderException nex) {
            Convert_Type(nex);

        }

    }

    @Override
    protected TagReadData[] read__(long timeoutMs) throws ReaderException {
        TagReadData[] tm_TagReadDatas = null;
        try {
            com.zenmelio.TagReadData[] tmTagReadDatas = tmReader.read(timeoutMs);
            tm_TagReadDatas = new TagReadData[tmTagReadDatas.length];
            for (int i = 0; i < tmTagReadDatas.length; i++) {
                TagReadData TagReadData = Convert_Type(tmTagReadDatas[i]);
                tm_TagReadDatas[i] = TagReadData;
            }
            return tm_TagReadDatas;
        } catch (com.zenmelio.ReaderException nex) {
            try {
                // Convert_Type is called inside its own try so that the converted module exception
                // can be inspected before it propagates.
                Convert_Type(nex);
            } catch (ReaderException ex) {
                // Reboot into the application on these errors before rethrowing
                if (ex.GetInternalErrorCode() == 1285 || ex.GetInternalErrorCode() == 0x101) {

                    // If BootApp_ itself throws, that exception propagates and the original read
                    // error is lost; otherwise the original is rethrown below.
                    BootApp_();
                }
                throw ex;

            }

        }
        // Still null at this point, because it is only reached when Convert_Type returns without
        // throwing.
        return tm_TagReadDatas;
    }

    @Override
    protected GPioPin[] GPIGet__() throws ReaderException {
        try {
            com.zenmelio.Reader.GpioPin[] gpioPin = tmReader.gpiGet();

            int len = gpioPin.length;
            GPioPin[] gPioPins = new GPioPin[len];
            for (int i = 0; i < len; i++) {
                GPioPin gpioPin1 = Convert_Type(gpioPin[i]);
                gPioPins[i] = gpioPin1;
            }

            return gPioPins;
        } catch (com.zenmelio.ReaderException nex) {
            Convert_Type(nex);
        }
        return null;
    }

    @Override
    protected void GPOSet__(GPioPin[] gPioPin) throws ReaderException {
        int len = gPioPin.length;
        com.zenmelio.Reader.GpioPin gPioPins[] = new com.zenmelio.Reader.GpioPin[len];
        for (int i = 0; i < len; i++) {
            com.zenmelio.Reader.GpioPin gpioPin1 = Convert_Type(gPioPin[i]);
            gPioPins[i] = gpioPin1;
        }
        try {
            tmReader.gpoSet(gPioPins);
            return;
        } catch (com.zenmelio.ReaderException nex) {
            Convert_Type(nex);

        }

    }

    /**
     * Clears the inherited parameter table and registers one entry per parameter name with its
     * value type, default value, a flag and an action. The flag is false exactly for the
     * ReadOnlyAction entries here. Most getters fall back to curValue when Convert_Type returns
     * without throwing, and most setters return newValue.
     */
    private void InitParams() {
        paramClear();

        // Default FALSE. The getter asks the library each time rather than keeping a cached value.
        addParam(ParamNames.Reader_Antenna_CheckPort, Boolean.class, Boolean.FALSE, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    Boolean bool = (Boolean) tmReader.paramGet(ParamNames.Reader_Antenna_CheckPort);
                    return bool;
                } catch (com.zenmelio.ReaderException nex) {
                    Convert_Type(nex);
                }
                return curValue;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.Reader_Antenna_CheckPort, (Boolean) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException nex) {
                    Convert_Type(nex);

                }

                return newValue;
            }
        });

        // Read-only list of ports reported by the library; there is no default and the getter
        // falls back to null.
        addParam(ParamNames.Reader_Antenna_ConnectedPortList, int[].class, null, false, new ReadOnlyAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {

                try {
                    return (int[]) tmReader.paramGet(ParamNames.Reader_Antenna_ConnectedPortList);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return null;
            }
        });

        addParam(ParamNames.Reader_Antenna_PortList, int[].class, null, false, new ReadOnlyAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {

                try {
                    return (int[]) tmReader.paramGet(ParamNames.Reader_Antenna_PortList);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return null;
            }
        });

        addParam(ParamNames.Reader_Gen2_AccessPassword, Password.class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {

                try {
                    // The library password object is rebuilt as a module Gen2Password from its
                    // value. When the library returns null, the getter also returns null.
                    com.zenmelio.Gen2.Password password = (com.zenmelio.Gen2.Password) tmReader.paramGet(ParamNames.Reader_Gen2_AccessPassword);
                    if (password != null) {
                        Gen2.Gen2Password gen2Password1 = new Gen2.Gen2Password(password.value);
                        return gen2Password1;
                    }

                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return null;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    // Casting to Gen2Password means only Gen2 passwords can be set here; the raw
                    // password value is copied into the library wrapper.
                    Gen2.Gen2Password gen2Password = (Gen2.Gen2Password) newValue;
                    com.zenmelio.Gen2.Password password = new com.zenmelio.Gen2.Password(gen2Password.password);
                    tmReader.paramSet(ParamNames.Reader_Gen2_AccessPassword, password);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }
        });

        addParam(ParamNames.Reader_Gen2_BLF, Integer.class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {

                try {
                    // The library value is unboxed into an int, so a null from the library would
                    // throw NullPointerException before the return.
                    int blf = (Integer) tmReader.paramGet(ParamNames.Reader_Gen2_BLF);
                    return blf;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                // Fallback is 0 rather than curValue, unlike most getters in this table.
                return 0;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.Reader_Gen2_BLF, (Integer) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }
        });

        addParam(ParamNames.Reader_Gen2_Q, Gen2.Q.class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                // Maps the library's Q objects to module ones. A DynamicQ gives a fresh module
                // DynamicQ with no fields. Any other value is cast to StaticQ, and its initialQ is
                // copied into the module object.
                com.zenmelio.Gen2.Q q = null;
                try {
                    q = (com.zenmelio.Gen2.Q) tmReader.paramGet(ParamNames.Reader_Gen2_Q);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                if (q instanceof com.zenmelio.Gen2.DynamicQ) {
                    Gen2.DynamicQ dynamicQ = new Gen2.DynamicQ();
                    return dynamicQ;
                } else {
                    com.zenmelio.Gen2.StaticQ tmstaticQ = (com.zenmelio.Gen2.StaticQ) q;
                    Gen2.StaticQ staticQ = new Gen2.StaticQ(tmstaticQ.initialQ);
                    return staticQ;
                }


            }

            @Override
            public Object Set(Object newValue) throws ReaderException {

                try {
                    // The setter mirrors the getter: a dynamic value becomes a new library
                    // DynamicQ, and anything else must be a Gen2.StaticQ whose initialQ is passed
                    // on.
                    if (((Gen2.Q) newValue) instanceof Gen2.DynamicQ) {
                        com.zenmelio.Gen2.DynamicQ dynamicQ = new com.zenmelio.Gen2.DynamicQ();
                        tmReader.paramSet(ParamNames.Reader_Gen2_Q, dynamicQ);
                        return newValue;
                    } else {
                        Gen2.StaticQ tm_Gen2StaticQ = (Gen2.StaticQ) newValue;
                        com.zenmelio.Gen2.StaticQ tm_Gen2DynamicQ = new com.zenmelio.Gen2.StaticQ(tm_Gen2StaticQ.initialQ);
                        tmReader.paramSet(ParamNames.Reader_Gen2_Q, tm_Gen2DynamicQ);
                        return newValue;
                    }

                } catch (com.zenmelio.ReaderException esx) {
                    Convert_Type(esx);
                }


                return newValue;
            }
        });

        addParam(ParamNames.Reader_Gen2_Tari, Gen2.TariE.class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                com.zenmelio.Gen2.Tari tf = null;
                try {
                    tf = (com.zenmelio.Gen2.Tari) tmReader.paramGet(ParamNames.Reader_Gen2_Tari);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                // Looked up through the reverse Tari map, so a library value with no entry, or a
                // null value, is returned as null.
                return TagriToModuleMap.get(tf);
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {

                try {
                    // A Tari with no forward entry reaches the library as null.
                    tmReader.paramSet(ParamNames.Reader_Gen2_Tari, TariToZenmelioMap.get((Gen2.TariE) newValue));
                } catch (com.zenmelio.ReaderException esx) {
                    Convert_Type(esx);
                }
                return newValue;
            }
        });

        addParam(ParamNames.Reader_Gen2_Session, Gen2.SessionE.class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                com.zenmelio.Gen2.Session tf = null;
                try {
                    tf = (com.zenmelio.Gen2.Session) tmReader.paramGet(ParamNames.Reader_Gen2_Session);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                // Session, TagEncoding and Target below share this shape: read the library enum
                // and translate it back through the reverse map, or translate forward before
                // setting.
                return SessionToModuleMap.get(tf);
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {

                try {
                    tmReader.paramSet(ParamNames.Reader_Gen2_Session, SessionToZenmelioMap.get((Gen2.SessionE) newValue));
                } catch (com.zenmelio.ReaderException esx) {
                    Convert_Type(esx);
                }
                return newValue;
            }
        });

        addParam(ParamNames.Reader_Gen2_TagEncoding, Gen2.TagEncodingE.class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                com.zenmelio.Gen2.TagEncoding tf = null;
                try {
                    tf = (com.zenmelio.Gen2.TagEncoding) tmReader.paramGet(ParamNames.Reader_Gen2_TagEncoding);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return TagEncodingToModuleMap.get(tf);
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {

                try {
                    tmReader.paramSet(ParamNames.Reader_Gen2_TagEncoding, TagEncodingToZenmelioMap.get((Gen2.TagEncodingE) newValue));
                } catch (com.zenmelio.ReaderException esx) {
                    Convert_Type(esx);
                }
                return newValue;
            }
        });

        addParam(ParamNames.Reader_Gen2_Target, Gen2.TargetE.class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                com.zenmelio.Gen2.Target tf = null;
                try {
                    tf = (com.zenmelio.Gen2.Target) tmReader.paramGet(ParamNames.Reader_Gen2_Target);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return TargetToModuleMap.get(tf);
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {

                try {
                    tmReader.paramSet(ParamNames.Reader_Gen2_Target, TargetToZenmelioMap.get((Gen2.TargetE) newValue));
                } catch (com.zenmelio.ReaderException esx) {
                    Convert_Type(esx);
                }
                return newValue;
            }
        });

        // Registered with default WORD_ONLY and no action, so this value is kept in the module
        // table and is not forwarded to tmReader by this class.
        addParam(ParamNames.Reader_Gen2_WriteMode, Gen2.WriteModeE.class, Gen2.WriteModeE.WORD_ONLY, true, null);

        addParam(ParamNames.Reader_Radio_EnablePowerSave, Boolean.class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    Boolean EnablePowerSave = (Boolean) tmReader.paramGet(ParamNames.Reader_Radio_EnablePowerSave);
                    return EnablePowerSave;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {

                try {
                    tmReader.paramSet(ParamNames.Reader_Radio_EnablePowerSave, ((Boolean) newValue));
                } catch (com.zenmelio.ReaderException esx) {
                    Convert_Type(esx);
                }
                return newValue;
            }
        });

        // Passes the two-dimensional int array to and from the library unchanged; its row layout
        // is defined by the library.
        addParam(ParamNames.Reader_Radio_PortReadPowerList, int[][].class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return (int[][]) tmReader.paramGet(ParamNames.Reader_Radio_PortReadPowerList);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.Reader_Radio_PortReadPowerList, (int[][]) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException esx) {
                    Convert_Type(esx);
                }
                return newValue;
            }
        });

        addParam(ParamNames.Reader_Radio_PortWritePowerList, int[][].class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return (int[][]) tmReader.paramGet(ParamNames.Reader_Radio_PortWritePowerList);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                // On fallback this getter returns null rather than curValue, unlike the read-power
                // list above.
                return null;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.Reader_Radio_PortWritePowerList, (int[][]) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException esx) {
                    Convert_Type(esx);
                }
                return newValue;
            }
        }); //PortWritePowerList

        addParam(ParamNames.Reader_Radio_PortPowerList, AntPower[].class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                AntPower[] antPowers = null;
                try {
                    antPowers = (AntPower[]) tmReader.paramGet(ParamNames.Reader_Radio_PortPowerList);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }


                // On GPIO-switched hardware with two antennas, the library array must already have
                // at least two slots. Slot 1 gets a copy of slot 0's powers, as antenna 2.
                if (hwdtls_.isGpioCants) {
                    if (hwdtls_.GpioCants == 2) {

                        antPowers[1] = new AntPower();
                        antPowers[1].readpower = antPowers[0].readpower;
                        antPowers[1].writepower = antPowers[0].writepower;
                        antPowers[1].antid = 2;
                    }
                }

                return antPowers;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    // On GPIO-switched hardware only the first entry is sent: two entries become a
                    // one-element array holding antPowers[0]. The setter still returns the full
                    // array it was given.
                    if (hwdtls_.isGpioCants) {
                        AntPower[] antPowers = (AntPower[]) newValue;
                        tmReader.paramSet(ParamNames.Reader_Radio_PortPowerList, new AntPower[]{antPowers[0]});
                        return newValue;
                    }
                    tmReader.paramSet(ParamNames.Reader_Radio_PortPowerList, (AntPower[]) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException esx) {
                    Convert_Type(esx);
                }
                return newValue;
            }
        });

        addParam(ParamNames.Reader_Radio_PowerMax, Integer.class, null, false, new ReadOnlyAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return (Integer) tmReader.paramGet(ParamNames.Reader_Radio_PowerMax);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }

        });

        addParam(ParamNames.Reader_Radio_PowerMin, Integer.class, null, false, new ReadOnlyAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return (Integer) tmReader.paramGet(ParamNames.Reader_Radio_PowerMin);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }
        });

        // Returned without a cast, so the object keeps whatever type the library gives it, even
        // though the entry is declared as Integer.
        addParam(ParamNames.Reader_Radio_Temperature, Integer.class, null, false, new ReadOnlyAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.Reader_Radio_Temperature);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }
        });

        addParam(ParamNames.Reader_Radio_ReadPower, Integer.class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return (Integer) tmReader.paramGet(ParamNames.Reader_Radio_ReadPower);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.Reader_Radio_ReadPower, (Integer) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException esx) {
                    Convert_Type(esx);
                }
                return newValue;
            }
        });

        addParam(ParamNames.Reader_Radio_WritePower, Integer.class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return (Integer) tmReader.paramGet(ParamNames.Reader_Radio_WritePower);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.Reader_Radio_WritePower, (Integer) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException esx) {
                    Convert_Type(esx);
                }
                return newValue;
            }
        });

        // Default is an empty SimpleReadPlan. The getter returns curValue without asking the
        // library, so it reports the last value stored in the table.
        addParam(ParamNames.Reader_Read_Plan, ReadPlan.class, new SimpleReadPlan(), true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {

                // Because Get does not query tmReader, AsyncStartReading__ depends on this stored
                // value when it re-applies the plan.
                return curValue;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    com.zenmelio.ReadPlan readPlan = null;
                    // Four constructor forms cover the combinations of filter and tag operation
                    // being present. The weight is passed only when at least one of them is set.
                    // The protocol goes through TagProtocolToZenmelioMap, so an unmapped protocol
                    // becomes null.
                    if (newValue instanceof SimpleReadPlan) {
                        SimpleReadPlan simpleReadPlan = (SimpleReadPlan) newValue;

                        if (simpleReadPlan.TF() == null) {
                            if (simpleReadPlan.TOP() == null) {
                                readPlan = new com.zenmelio.SimpleReadPlan(simpleReadPlan.Ants(), TagProtocolToZenmelioMap.get(simpleReadPlan.TagProtocol()));
                            } else {
                                readPlan = new com.zenmelio.SimpleReadPlan(simpleReadPlan.Ants(), TagProtocolToZenmelioMap.get(simpleReadPlan.TagProtocol()), null, Convert_Type(simpleReadPlan.TOP()), simpleReadPlan.weight);
                            }


                        } else {
                            if (simpleReadPlan.TOP() == null) {
                                readPlan = new com.zenmelio.SimpleReadPlan(simpleReadPlan.Ants(), TagProtocolToZenmelioMap.get(simpleReadPlan.TagProtocol()), Convert_Type(simpleReadPlan.TF()), simpleReadPlan.weight);
                            } else {
                                readPlan = new com.zenmelio.SimpleReadPlan(simpleReadPlan.Ants(), TagProtocolToZenmelioMap.get(simpleReadPlan.TagProtocol()), Convert_Type(simpleReadPlan.TF()), Convert_Type(simpleReadPlan.TOP()), simpleReadPlan.weight);
                            }
                        }
                    } else {
                        // Anything that is not a SimpleReadPlan is cast to MultiReadPlan. Each
                        // sub-plan is converted with the same four-way choice as above, and the
                        // converted sub-plans keep their order.
                        MultiReadPlan multiReadPlan = (MultiReadPlan) newValue;
                        int length = multiReadPlan.Length();
                        com.zenmelio.SimpleReadPlan[] simpleReadPlans = new com.zenmelio.SimpleReadPlan[length];
                        for (int i = 0; i < length; i++) {
                            if (multiReadPlan.getSRPlan(i).TF() == null) {
                                if (multiReadPlan.getSRPlan(i).TOP() == null) {
                                    simpleReadPlans[i] = new com.zenmelio.SimpleReadPlan(multiReadPlan.getSRPlan(i).Ants(), TagProtocolToZenmelioMap.get(multiReadPlan.getSRPlan(i).TagProtocol()));
                                } else {
                                    simpleReadPlans[i] = new com.zenmelio.SimpleReadPlan(multiReadPlan.getSRPlan(i).Ants(), TagProtocolToZenmelioMap.get(multiReadPlan.getSRPlan(i).TagProtocol()), null, Convert_Type(multiReadPlan.getSRPlan(i).TOP()), multiReadPlan.getSRPlan(i).weight);
                                }


                            } else {
                                if (multiReadPlan.getSRPlan(i).TOP() == null) {
                                    simpleReadPlans[i] = new com.zenmelio.SimpleReadPlan(multiReadPlan.getSRPlan(i).Ants(), TagProtocolToZenmelioMap.get(multiReadPlan.getSRPlan(i).TagProtocol()), Convert_Type(multiReadPlan.getSRPlan(i).TF()), multiReadPlan.getSRPlan(i).weight);
                                } else {
                                    simpleReadPlans[i] = new com.zenmelio.SimpleReadPlan(multiReadPlan.getSRPlan(i).Ants(), TagProtocolToZenmelioMap.get(multiReadPlan.getSRPlan(i).TagProtocol()), Convert_Type(multiReadPlan.getSRPlan(i).TF()), Convert_Type(multiReadPlan.getSRPlan(i).TOP()), multiReadPlan.getSRPlan(i).weight);
                                }
                            }

                        }
                        readPlan = new com.zenmelio.MultiReadPlan(simpleReadPlans);
                    }


                    // Sends the converted plan for both plan kinds; the setter returns the module
                    // plan, not the library object.
                    tmReader.paramSet(ParamNames.Reader_Read_Plan, readPlan);
                } catch (com.zenmelio.ReaderException esx) {
                    Convert_Type(esx);
                }
                return newValue;
            }
        });

        addParam(ParamNames.Reader_Region_HopTable, int[].class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return (int[]) tmReader.paramGet(ParamNames.Reader_Region_HopTable);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.Reader_Region_HopTable, (int[]) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException esx) {
                    Convert_Type(esx);
                }
                return newValue;
            }
        });//HopTable

        addParam(ParamNames.Reader_Region_Id, Region.RegionE.class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    // The library region is translated through RegionToModuleMap; a region with no
                    // entry returns null rather than curValue.
                    com.zenmelio.Reader.Region region = (com.zenmelio.Reader.Region) tmReader.paramGet(ParamNames.Reader_Region_Id);

                    return RegionToModuleMap.get(region);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    // A module region with no forward entry is sent to the library as null.
                    Region.RegionE modregion = (Region.RegionE) newValue;

                    com.zenmelio.Reader.Region tmendregion = RegionToZenmelioMap.get(modregion);


                    tmReader.paramSet(ParamNames.Reader_Region_Id, tmendregion);
                } catch (com.zenmelio.ReaderException esx) {
                    Convert_Type(esx);
                }
                return newValue;
            }
        });

        addParam(ParamNames.Reader_Tagop_Antenna, Integer.class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    Integer antid = (Integer) tmReader.paramGet(ParamNames.Reader_Tagop_Antenna);
                    return antid;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    // On GPIO-switched hardware the antenna is selected via two GPO lines
                    if (hwdtls_.isGpioCants) {
                        // Only values 1 to 4 fill the array. Pin levels for pins 1 and 2 are: 1
                        // gives low, high; 2 gives high, low; 3 gives high, high; 4 gives low,
                        // low. Other values leave both slots null.
                        GPioPin[] gPioPins = new GPioPin[2];
                        if ((int) newValue == 1) {
                            boolean gpioset1 = false;
                            boolean gpioset2 = true;
                            gPioPins[0] = new GPioPin(1, gpioset1);
                            gPioPins[1] = new GPioPin(2, gpioset2);


                        } else if ((int) newValue == 2) {
                            boolean gpioset1 = true;
                            boolean gpioset2 = false;


                            gPioPins[0] = new GPioPin(1, gpioset1);
                            gPioPins[1] = new GPioPin(2, gpioset2);


                        } else if ((int) newValue == 3) {
                            boolean gpioset1 = true;
                            boolean gpioset2 = true;
                            gPioPins[0] = new GPioPin(1, gpioset1);
                            gPioPins[1] = new GPioPin(2, gpioset2);

                        } else if ((int) newValue == 4) {
                            boolean gpioset1 = false;
                            boolean gpioset2 = false;
                            gPioPins[0] = new GPioPin(1, gpioset1);
                            gPioPins[1] = new GPioPin(2, gpioset2);

                        }
                        // The pins are set first, then the library antenna is pinned to 1
                        // regardless of the value asked for, because the GPO lines do the
                        // switching. The setter still returns the requested antenna number.
                        GPOSet__(gPioPins);
                        tmReader.paramSet(ParamNames.Reader_Tagop_Antenna, 1);
                        return newValue;
                    }


                    tmReader.paramSet(ParamNames.Reader_Tagop_Antenna, (Integer) newValue);


                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return newValue;
            }
        });

        addParam(ParamNames.Reader_Tagop_Protocol, TagProtocol.TagProtocolE.class, null, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    com.zenmelio.TagProtocol tagProtocol = (com.zenmelio.TagProtocol) tmReader.paramGet(ParamNames.Reader_Tagop_Protocol);
                    // A library protocol with no entry in TagProtocolToModuleMap returns null.
                    TagProtocol.TagProtocolE tagProtocolE = TagProtocolToModuleMap.get(tagProtocol);
                    return tagProtocolE;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    TagProtocol.TagProtocolE protocolE = (TagProtocol.TagProtocolE) newValue;
                    tmReader.paramSet(ParamNames.Reader_Tagop_Protocol, TagProtocolToZenmelioMap.get(protocolE));
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return newValue;
            }
        });

        addParam(ParamNames.Reader_Version_Software, String.class, null, false, new ReadOnlyAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return (String) tmReader.paramGet(ParamNames.Reader_Version_Software);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }
        });

        addParam(ParamNames.Reader_Version_Hardware, String.class, null, false, new ReadOnlyAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return (String) tmReader.paramGet(ParamNames.Reader_Version_Hardware);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }
        });

        // Returns the library's own TagProtocol array without converting it to module enums,
        // matching the declared library array type.
        addParam(ParamNames.Reader_Version_SupportedProtocols, com.zenmelio.TagProtocol[].class, null, false, new ReadOnlyAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return (com.zenmelio.TagProtocol[]) tmReader.paramGet(ParamNames.Reader_Version_SupportedProtocols);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }
        });

        // Default 1000; the value goes to the library without a cast, so its type is not checked
        // here.
        addParam(ParamNames.Reader_CommandTimeout, Integer.class, 1000, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.Reader_CommandTimeout);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.Reader_CommandTimeout, newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return newValue;
            }
        });

        // Default 100; same pass-through handling as the command timeout.
        addParam(ParamNames.Reader_TransportTimeout, Integer.class, 100, true, new SettingAction() {
            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.Reader_TransportTimeout);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }
                return curValue;
            }

            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {

                    tmReader.paramSet(ParamNames.Reader_TransportTimeout, newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }
        });

        // This and the InitMode entries that follow are String parameters passed unchanged to and
        // from the library under the same name. Their contents are parsed only on the library
        // side.
        addParam(ParamNames.InitMode_APP_SIGN, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    // The cast to String makes a non-string value fail with ClassCastException
                    // before the library is called.
                    tmReader.paramSet(ParamNames.InitMode_APP_SIGN, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_APP_SIGN);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_WORK_MODE, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_WORK_MODE, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_WORK_MODE);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_TIMEOUT, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_TIMEOUT, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_TIMEOUT);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_SELECT_OPTION, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_SELECT_OPTION, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_SELECT_OPTION);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_SELECT_ADDRESS, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_SELECT_ADDRESS, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_SELECT_ADDRESS);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_SELECT_LENGTH, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_SELECT_LENGTH, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_SELECT_LENGTH);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_SELECT_FILTER_DATA, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_SELECT_FILTER_DATA, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_SELECT_FILTER_DATA);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_RFU, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_RFU, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_RFU);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_POWER, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_POWER, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_POWER);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_REGION, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_REGION, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_REGION);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_RFU2, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_RFU2, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_RFU2);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_FREQUENCY, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_FREQUENCY, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_FREQUENCY);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_HIGH_RSSI, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_HIGH_RSSI, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_HIGH_RSSI);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_SESSION, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_SESSION, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_SESSION);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_TARGET, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_TARGET, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_TARGET);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_SENDTIME, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_SENDTIME, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_SENDTIME);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_Q_VALUE, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_Q_VALUE, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_Q_VALUE);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_READ_BANK, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_READ_BANK, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_READ_BANK);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_READ_ADDRESS, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_READ_ADDRESS, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_READ_ADDRESS);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_READ_LENGTH, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_READ_LENGTH, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_READ_LENGTH);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_READ_PASSWORD, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_READ_PASSWORD, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_READ_PASSWORD);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_READ_MODE, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_READ_MODE, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_READ_MODE);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_BLUE_NAME, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_BLUE_NAME, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_BLUE_NAME);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.InitMode_XBCUSTOM, String.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.InitMode_XBCUSTOM, (String) newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.InitMode_XBCUSTOM);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        // Stored in a different form than the runtime power list: the setter flattens the array
        // into shorts. A null value is forwarded as null, for example to clear the stored setting
        // on the library side.
        addParam(ParamNames.Reader_Perma_Radio_PortPowerList, AntPower[].class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    if (newValue == null) {
                        tmReader.paramSet(ParamNames.Reader_Perma_Radio_PortPowerList, null);
                        return newValue;
                    }
                    AntPower[] antPowers = (AntPower[]) newValue;
                    // Three shorts per antenna: read power, write power, reserved
                    short[] tmAntPowers = new short[antPowers.length * 3];
                    int j = 0;
                    for (int k = 0; k < antPowers.length; k++) {
                        AntPower antPower = antPowers[k];
                        tmAntPowers[j] = (short) antPower.readpower;
                        tmAntPowers[j + 1] = (short) antPower.writepower;
                        tmAntPowers[j + 2] = 0;
                        j += 3;
                    }
                    tmReader.paramSet(ParamNames.Reader_Perma_Radio_PortPowerList, tmAntPowers);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                AntPower[] antPowers = null;
                try {
                    // Read back as AntPower objects, not as the flattened shorts the setter
                    // writes.
                    antPowers = (AntPower[]) tmReader.paramGet(ParamNames.Reader_Perma_Radio_PortPowerList);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }


                // Same copy of slot 0 into slot 1 as the runtime PortPowerList getter, with the
                // same requirement that the returned array already has at least two slots.
                if (hwdtls_.isGpioCants) {
                    if (hwdtls_.GpioCants == 2) {

                        antPowers[1] = new AntPower();
                        antPowers[1].readpower = antPowers[0].readpower;
                        antPowers[1].writepower = antPowers[0].writepower;
                        antPowers[1].antid = 2;
                    }
                }

                return antPowers;

            }
        });

        addParam(ParamNames.Reader_Perma_WorkProfile, Integer.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.Reader_Perma_WorkProfile, newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.Reader_Perma_WorkProfile);

                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                // Fallback is -1 rather than curValue.
                return -1;
            }
        });

        addParam(ParamNames.Reader_Perma_Region_HopTable, int[].class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.Reader_Perma_Region_HopTable, newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.Reader_Perma_Region_HopTable);

                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.Reader_Perma_Region_HopTime, Integer.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.Reader_Perma_Region_HopTime, newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.Reader_Perma_Region_HopTime);

                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.Reader_Perma_Antenna_CheckPort, Boolean.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    // The Boolean is sent as an int: true gives 1, while false or null give 0.
                    int tmvalue = 0;
                    if (newValue != null && ((Boolean) newValue) == true) {
                        tmvalue = 1;
                    }
                    tmReader.paramSet(ParamNames.Reader_Perma_Antenna_CheckPort, tmvalue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    int value = (Integer) tmReader.paramGet(ParamNames.Reader_Perma_Antenna_CheckPort);

                    // A stored value of 90 or 0 reads as false, and any other value such as 1
                    // reads as true, so this getter returns a Boolean although the library reply
                    // is an int.
                    if (value == 90 || value == 0) return false;

                    return true;

                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.Reader_Perma_Gen2_Millerm, Integer.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    tmReader.paramSet(ParamNames.Reader_Perma_Gen2_Millerm, newValue);
                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {
                    return tmReader.paramGet(ParamNames.Reader_Perma_Gen2_Millerm);

                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.Reader_Perma_Gen2_Q, Gen2.Q.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {
                    if (newValue == null) {
                        tmReader.paramSet(ParamNames.Reader_Perma_Gen2_Q, null);
                        return newValue;
                    }

                    // -1 marks a dynamic Q
                    if (((Gen2.Q) newValue) instanceof Gen2.DynamicQ) {
                        int value = -1;
                        tmReader.paramSet(ParamNames.Reader_Perma_Gen2_Q, value);
                        return newValue;
                    } else {
                        Gen2.StaticQ gen2StaticQ = (Gen2.StaticQ) newValue;
                        // A static Q is sent as the bare int from initialQ; for example StaticQ(4)
                        // is stored as 4.
                        tmReader.paramSet(ParamNames.Reader_Perma_Gen2_Q, gen2StaticQ.initialQ);
                        return newValue;
                    }

                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {

                    int value = (Integer) tmReader.paramGet(ParamNames.Reader_Perma_Gen2_Q);
                    // The getter mirrors that encoding: 90 or -1 gives a new DynamicQ, and any
                    // other value such as 4 gives StaticQ(4).
                    if (value == 90 || value == -1) {
                        return new Gen2.DynamicQ();
                    } else {
                        Gen2.StaticQ staticQ = new Gen2.StaticQ(value);
                        return staticQ;
                    }
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.Reader_Perma_Gen2_Session, Gen2.SessionE.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {

                    // The module enum is handed to the library as it is, without the
                    // SessionToZenmelioMap lookup used for Reader_Gen2_Session. The same holds
                    // for the perma target and region entries below.
                    tmReader.paramSet(ParamNames.Reader_Perma_Gen2_Session, newValue);

                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {

                    // Returned as the library gives it, without a lookup in SessionToModuleMap;
                    // the target and region getters below do the same.
                    return tmReader.paramGet(ParamNames.Reader_Perma_Gen2_Session);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.Reader_Perma_Gen2_Target, Gen2.TargetE.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {

                    tmReader.paramSet(ParamNames.Reader_Perma_Gen2_Target, newValue);

                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {

                    return tmReader.paramGet(ParamNames.Reader_Perma_Gen2_Target);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        addParam(ParamNames.Reader_Perma_Region_Id, Region.RegionE.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {

                    tmReader.paramSet(ParamNames.Reader_Perma_Region_Id, newValue);

                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                try {

                    return tmReader.paramGet(ParamNames.Reader_Perma_Region_Id);
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return curValue;
            }
        });

        // Write-only in effect: the setter forwards the Boolean, and the getter returns curValue
        // without asking the library.
        addParam(ParamNames.Reader_Perma_reset, Boolean.class, null, true, new SettingAction() {
            @Override
            public Object Set(Object newValue) throws ReaderException {
                try {

                    tmReader.paramSet(ParamNames.Reader_Perma_reset, newValue);

                    return newValue;
                } catch (com.zenmelio.ReaderException ex) {
                    Convert_Type(ex);
                }

                return newValue;
            }

            @Override
            public Object Get(Object curValue) throws ReaderException {
                return curValue;
            }
        });
    }

    @Override
    protected void WriteTagMemWords__(TagFilter filter, Gen2.MemBankE memBank, int startAddr, short[] data) throws ReaderException {
        com.zenmelio.TagFilter tf = filter != null ? Convert_Type(filter) : null;
        com.zenmelio.Gen2.Bank bank = BankToZenmelioMap.get(memBank);

        try {
            tmReader.writeTagMemWords(tf, bank.ordinal(), startAddr, data);
            return;
        } catch (com.zenmelio.ReaderException nex) {
            Convert_Type(nex);
        }

    }

    @Override
    protected <E extends Enum<E>> void WriteTagMemBytes__(TagFilter filter, E bank, int startAddr, byte[] data) throws ReaderException {
        com.zenmelio.TagFilter tf = filter != null ? Convert_Type(filter) : null;
        com.zenmelio.Gen2.Bank gen2bank = com.zenmelio.Gen2.Bank.EPC;
        if (bank instanceof Gen2.MemBankE) {
            Gen2.MemBankE memBankE = (Gen2.MemBankE) bank;
            gen2bank = BankToZenmelioMap.get(memBankE);
        }
        try {
            tmReader.writeTagMemBytes(tf, gen2bank.ordinal(), startAddr, data);
            return;
        } catch (com.zenmelio.ReaderException nex) {
            Convert_Type(nex);
        }


    }

    @Override
    public void ResetModule_arm7b() throws ReaderException {
       try{

        SerialReader serialReader = (SerialReader) tmReader;
        serialReader.ResetModule_arm7b();
       }catch (com.zenmelio.ReaderException ex){
           Convert_Type(ex);
       }

    }

    @Override
    protected boolean StartTagEvent__() throws ReaderException {

        try {
            tmReader.StartTagEvent__();
        } catch (com.zenmelio.ReaderException ex) {
            Convert_Type(ex);
        }

        return true;
    }


    @Override
    protected boolean EndTagEvent__() throws ReaderException {

        try {
            tmReader.EndTagEvent__();
        } catch (com.zenmelio.ReaderException ex) {
            Convert_Type(ex);
        }

        return true;
    }

    @Override
    public void addDataListener(DataListener dataListener) {

        Reader.DataListeners.add(dataListener);


    }

    @Override
    public void removeDataListener(DataListener dataListener) {
        Reader.DataListeners.remove(dataListener);
    }

    @Override
    public EventSourceObject Eobject() {
        return eso;
    }

    @Override
    protected Custom.CustomResult CustomCmd__(TagFilter filter, Custom.CustomCmdType cmdType, Custom.CustomPara par) throws ReaderException {

        try {
            com.zenmelio.TagFilter tf = filter != null ? Convert_Type(filter) : null;
            Custom.CustomResult customResult = tmReader.CustomCmd__(tf, cmdType, par);
            return customResult;
        } catch (com.zenmelio.ReaderException ex) {
            Convert_Type(ex);
        }
        return null;
    }

    @Override
    protected void BootApp_() throws ReaderException {
       try{
           tmReader.BootApp();

       }catch (com.zenmelio.ReaderException ex){
           Convert_Type(ex);
       }


    }

    @Override
    protected void FirmwareLoad__(String path, RfidFirmwareUpdateListener listener) throws ReaderException {
    try{
        tmReader.FirmwareLoad__(path,listener);

    } catch (IOException ex) {
        throw  new ReaderException(ex.getMessage());
    }catch (com.zenmelio.ReaderException e){
        Convert_Type(e);
    }

    }

    @Override
    protected boolean ResetSettings__(boolean forReset) {
        return tmReader.ResetSettings__(forReset);
    }

    @Override
    protected void AsyncStartReading__(int option) throws ReaderException {
         try{
             SimpleReadPlan simpleReadPlan = (SimpleReadPlan) paramGet(ParamNames.Reader_Read_Plan);

             paramSet(ParamNames.Reader_Read_Plan,simpleReadPlan);
          tmReader.AsyncStartReading__(option);
           baseTime_tm = System.currentTimeMillis();

         }catch (com.zenmelio.ReaderException ex){
             Convert_Type(ex);
         }

    }

    @Override
    protected void AsyncStopReading__() throws ReaderException {
        try{
           tmReader.AsyncStopReading__();
          }catch (com.zenmelio.ReaderException ex){
            Convert_Type(ex);
        }

    }

}
