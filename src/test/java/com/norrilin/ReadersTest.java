/*
 * Creates Reader instances of two types over a NetPort to a local TCP port where a ReaderModule
 * simulates the radio module and two tags. Each test reads tags and writes user memory through an
 * EPC filter. It checks both the reader's answers and the module's own fields, so a wrong frame
 * shows up as wrong module state and not only as a wrong reply.
 */
package com.norrilin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarilor.imp.NetPort;
import com.drarilor.inf.CommunicationType;
import com.norrilin.Gen2.Gen2TagFilter;
import com.norrilin.Gen2.MemBankE;
import com.norrilin.ReaderType.ReaderTypeE;
import com.norrilin.Region.RegionE;
import com.zenmelio.module.ReaderModule;
import com.zenmelio.module.ReaderModule.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The norrilin readers as a host drives them, over a loopback link to the module stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadersTest {
	static final String EPC_A = "E2000017221101441890ABCD", EPC_B = "300833B2DDD9014000000000";
	/**
	 * Each tag's fourth string becomes its user words: tag A's gives 0x1111 and 0x2222, and tag
	 * B's 33334444 becomes 0x3333 and 0x4444 in banks[3].
	 */
	final ReaderModule module = new ReaderModule(new Tag(EPC_A, "E2801105", "11112222", 0, 0),
			new Tag(EPC_B, "E2801106", "33334444", 0, 0));
	/**
	 * Selects tag A by 96 bits of its EPC, starting at bit 32 of the EPC bank, where the EPC
	 * follows the CRC and PC words; the 24 hex digits make 12 bytes, which is 96 bits.
	 */
	final Gen2TagFilter tagA = new Gen2TagFilter(MemBankE.EPC, 32, Functional.hexstr_Bytes(EPC_A), 96, false);

	/**
	 * Each call opens a new connection to the port the module listens on, with a 3000 ms read
	 * timeout and passive mode.
	 */
	NetPort link() throws Exception {
		NetPort link = new NetPort("127.0.0.1", module.listen());
		link.Comm_SetAddr("127.0.0.1");
		link.Comm_SetReadTimeout(3000);
		link.Comm_SetParam(ParamNames.Communication_mode, CommunicationType.EMode.Passivity.value());
		return link;
	}

	static String[] epcs(TagReadData[] tags) {
		String[] epcs = new String[tags.length];
		for (int i = 0; i < tags.length; i++)
			epcs[i] = tags[i].EPCString();
		return epcs;
	}

	@Test
	public void zenmeLioReaderReadsTagsTheirMemoryAndParameters() throws Exception {
		Reader reader = Reader.Create(ReaderTypeE.M5E_NA7_TWOANTS, link());
		assertEquals("1.0.2.7", reader.paramGet(ParamNames.Reader_Version_Software));
		// Both tags answer the inventory, in module order.
		assertArrayEquals(new String[] { EPC_A, EPC_B }, epcs(reader.Read_Tags(100)));

		// Writing word 1 changes only that word: word 0 keeps 0x1111, and tag B, which is outside
		// the filter, keeps its words.
		reader.WriteTagMemWords(tagA, MemBankE.USER, 1, new short[] { 0x5566 });
		assertArrayEquals(new short[] { 0x1111, 0x5566 }, reader.ReadTagMemWords(tagA, MemBankE.USER, 0, 2));
		assertArrayEquals(new short[] { 0x3333, 0x4444 }, module.tags.get(1).banks[3]);

		reader.paramSet(ParamNames.Reader_Region_Id, RegionE.Europe3);
		assertEquals(RegionE.Europe3, reader.paramGet(ParamNames.Reader_Region_Id));
		reader.paramSet(ParamNames.Reader_Radio_ReadPower, 2700);
		// The power reads back as 2700 while the module holds 27, so the reader sends it in units
		// of 100.
		assertEquals(2700, reader.paramGet(ParamNames.Reader_Radio_ReadPower));
		assertEquals(27, module.power);
		reader.DisConnect();
	}

	@Test
	public void r902ReaderReadsTagsWritesMemorySetsGpioAndLoadsFirmware() throws Exception {
		Reader reader = Reader.Create(ReaderTypeE.MT200_TWOANTS, link());
		// Creating this reader type already configures the module with region code 1 and a
		// five-entry hop table, which paramGet reports as NA.
		assertEquals(1, module.region);
		assertArrayEquals(new int[] { 913750, 914250, 914750, 915250, 915750 }, module.hopTable);
		assertEquals(RegionE.NA, reader.paramGet(ParamNames.Reader_Region_Id));
		// A killed tag is left out of the inventory; the flag is then cleared so later steps see
		// both tags again.
		module.tags.get(1).killed = true;
		assertArrayEquals(new String[] { EPC_A }, epcs(reader.Read_Tags(100)));
		module.tags.get(1).killed = false;

		reader.WriteTagMemWords(tagA, MemBankE.USER, 0, new short[] { 0x0A0B, 0x0C0D });
		assertArrayEquals(new short[] { 0x0A0B, 0x0C0D }, module.tags.get(0).banks[3]);
		assertArrayEquals(new short[] { 0x3333, 0x4444 }, module.tags.get(1).banks[3]);

		// After output 2 is set high, the four pins read back show index 1 high and index 0 low.
		reader.GPOSet(new GPioPin[] { new GPioPin(2, true) });
		GPioPin[] pins = reader.GPIGet();
		assertEquals(4, pins.length);
		assertTrue(pins[1].High() && !pins[0].High());
		reader.DisConnect();

		// Opens a second link in update mode; FirmwareLoad is expected to leave the module in its
		// bootloader.
		Reader.CreateForUpdate(ReaderTypeE.MT200_TWOANTS, link()).FirmwareLoad("unused", null);
		assertTrue(module.bootloader);
	}
}
