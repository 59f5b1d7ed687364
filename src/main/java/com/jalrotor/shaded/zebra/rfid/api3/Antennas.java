package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * The Class Antennas. Wrapper class for container functionality for antenna
 * properties
 */
public class Antennas {

	/**
	 * Container class for antenna configuration. An antenna config consists of
	 * receive sensitivity and the transmission power to be used for
	 * tag operations. Additionally, the actual operating RF Link frequency on an
	 * antenna can also be changed.
	 */
	public class Config {
		/** Receive sensitivity index from the reader power table.
		 */
		private short receiveSensitivityIndex;
		/** Transmit power index. Range is based on the power table of the
		 * attached reader.
		 */
		private short transmitPowerIndex;
		/**
		 * AntennaConfig class constructor. All indexes are set to 0.
		 */
		public Config() {
			this.receiveSensitivityIndex = 0;
			this.transmitPowerIndex = 0;
			this.transmitFrequencyIndex = 0;
		}
		/**
		 * AntennaConfig class constructor.
		 *
		 * @param receiveSensitivityIndex
		 *            the receive sensitivity index
		 * @param transmitPowerIndex
		 *            the transmit power index
		 * @param transmitFreqIndex
		 *            the trans frequency index
		 */
		public Config(short receiveSensitivityIndex,short transmitPowerIndex,short transmitFreqIndex){
			// These indexes are shorts, while AntennaRfConfig uses int, so values above 32767 fit
			// only there.
			this.receiveSensitivityIndex = receiveSensitivityIndex;
			this.transmitPowerIndex = transmitPowerIndex;
			this.transmitFrequencyIndex = transmitFreqIndex;
		}
		/** Transmit frequency index. */
		private short transmitFrequencyIndex;
		/**
		 * Gets the receive sensitivity index.
		 *
		 * @return short
		 */
		public short getReceiveSensitivityIndex() {
			return receiveSensitivityIndex;
		}
		/**
		 * Gets the transmit frequency index.
		 *
		 * @return short
		 */
		public short getTransmitFrequencyIndex() {
			return transmitFrequencyIndex;
		}
		/**
		 * Gets the transmit power index.
		 *
		 * @return short
		 */
		public short getTransmitPowerIndex() {
			return transmitPowerIndex;
		}
		/**
		 * Sets the receive sensitivity index.
		 * @param indx short
		 */
		public void setReceiveSensitivityIndex(short indx) {
			receiveSensitivityIndex = indx;
		}
		/**
		 * Sets the transmit frequency index.
		 * @param indx short
		 */
		public void setTransmitFrequencyIndex(short indx) {
			transmitFrequencyIndex = indx;
		}
		/**
		 * Sets the transmit power index.
		 * @param indx short
		 */
		public void setTransmitPowerIndex(short indx) {
			transmitPowerIndex = indx;
		}
	}
	/**
	 * Ant rf config class for RF link configuration. RFConfig class represents
	 * the various rf link between RFID reader and a tag.
	 */
	public class AntennaRfConfig {
		/** Index into reader specific table of receive power.
	     */
		private int receiveSensitivityIndex;
		/** Index into reader specific table of transmit power.
		 */
		private int transmitPowerIndex;
		/** Index into reader specific table of transmit frequency.
		 */
		private int transmitFrequencyIndex;
		/** Index into reader specific table of rf modes.
		 */
		private long rfModeTableIndex;
		/** Tari value.
		 */
		private long tari;
		/** Transmit port for antenna.
		 */
		private int transmitPort;
		/** Receive port for antenna.
		 */
		private int receivePort;
		/**
		 * Created eagerly, so the getter is non-null unless the setter is given null. As an inner
		 * class, a replacement must be created through an AntennaRfConfig instance.
		 */
		private AntennaStopTrigger antennaStopTriggerConfig = new AntennaStopTrigger();
		public AntennaStopTrigger getAntennaStopTriggerConfig() {
			return antennaStopTriggerConfig;
		}
		public int getReceivePort() {
			return receivePort;
		}
		public int getReceiveSensitivityIndex() {
			return receiveSensitivityIndex;
		}
		public long getTari() {
			return tari;
		}
		public int getTransmitFrequencyIndex() {
			return transmitFrequencyIndex;
		}
		public int getTransmitPort() {
			return transmitPort;
		}

		public int getTransmitPowerIndex() {
			return transmitPowerIndex;
		}
		public long getrfModeTableIndex() {
			return rfModeTableIndex;
		}
		public void setAntennaStopTriggerConfig(
				AntennaStopTrigger antennaStopTriggerConfig) {
			this.antennaStopTriggerConfig = antennaStopTriggerConfig;
		}
		public void setReceivePort(int receivePort) {
			this.receivePort = receivePort;
		}

		public void setReceiveSensitivityIndex(int receiveSensIndex) {
			receiveSensitivityIndex = receiveSensIndex;
		}
		public void setTari(long tari) {
			this.tari = tari;
		}
		public void setTransmitFrequencyIndex(int transFreqIndex) {
			transmitFrequencyIndex = transFreqIndex;
		}
		public void setTransmitPort(int transmitPort) {
			this.transmitPort = transmitPort;
		}
		public void setTransmitPowerIndex(int transPowerIndex) {
			transmitPowerIndex = transPowerIndex;
		}
		public void setrfModeTableIndex(long rfModeIndex) {
			rfModeTableIndex = rfModeIndex;
		}
		public class AntennaStopTrigger{
			/** Type of the stop trigger.
			 */
			private AntennaStopTriggerType stopTriggerType;
			/** Condition value for the trigger. */
			private int antennaStopConditionValue;
			public int getAntennaStopConditionValue() {
				return antennaStopConditionValue;
			}
			public AntennaStopTriggerType getStopTriggerType() {
				return stopTriggerType;
			}
			public void setAntennaStopConditionValue(int stopCondittionValue) {
				this.antennaStopConditionValue = stopCondittionValue;
			}
			public void setStopTriggerType(
					AntennaStopTriggerType stopTriggerType) {
				this.stopTriggerType = stopTriggerType;
			}
		}

	}

	/**
	 * The class implements SingulationControl. Configuration of the singulation
	 * parameters, that specify how singulation algorithm singulate among the
	 * tags.
	 */
	public class SingulationControl {
		/** Session used for singulation.
		 */
		private SESSION session;
		/** Tag population.
		 */
		private short tagPopulation;
		/** Estimation of how long tags stay visible to the reader.
		 */
		private short tagTransitTime;

		/**
		 * Action applied on a singulated tag during the inventory.
		 */
		public SingulationAction Action = new SingulationAction();

		/**
		 * Inner class, so each action is bound to its SingulationControl. Action is created with
		 * its owner and stays non-null unless reassigned.
		 */
		public class SingulationAction{
			/** Whether the inventory state should be considered.
			 */
			private boolean performStateAwareSingulationAction;
			/** Inventory state (A or B) of interest. Valid if
			 * PerformStateAwareSingulationAction is set.
			 */
			private INVENTORY_STATE inventoryState;
			/** SL - Flag represents the SL (SELECT) flag.
			 */
			private SL_FLAG slFlag;
			/**
			 * flag specifying whether inventoryState should be considered.
			 *
			 * @return true, if is perform state aware singulation action set
			 */
			public boolean isPerformStateAwareSingulationActionSet() {
				return performStateAwareSingulationAction;
			}
			/**
			 * Set perform state aware singulation action
			 *
			 * @param performStateAwareSingulation
			 *            the new perform state aware singulation action
			 */
			public void setPerformStateAwareSingulationAction(
					boolean performStateAwareSingulation) {
				performStateAwareSingulationAction = performStateAwareSingulation;
			}// end of setPerformStateAwareSingulationAction
			/**
			 * Gets the inventory state.
			 *
			 * @return the inventory state
			 */
			public INVENTORY_STATE getInventoryState() {
				return inventoryState;
			}// end of getInventoryState
			/**
			 * Sets the inventory state.
			 *
			 * @param inventoryState the new inventory state
			 */
			public void setInventoryState(INVENTORY_STATE inventoryState) {
				this.inventoryState = inventoryState;
			}// end of setInventoryState
			/**
			 * Gets the SL flag.
			 *
			 * @return SL_FLAG
			 */
			public SL_FLAG getSLFlag() {
				return slFlag;
			}// end of getSLFlag
			/**
			 * Sets the SL flag.
			 *
			 * @param selectedInventoryFlag
			 *            the new SL flag
			 */
			public void setSLFlag(SL_FLAG selectedInventoryFlag) {
				slFlag = selectedInventoryFlag;
			}// end of setSLFlag

		}//end of SingulationAction

		/**
		 * Gets the session.
		 *
		 * @return the session
		 */
		public SESSION getSession() {
			return session;
		}
		/**
		 * Gets the tag population.
		 *
		 * @return the tag population
		 */
		public short getTagPopulation() {
			return tagPopulation;
		}
		/**
		 * Gets the tag transit time.
		 *
		 * @return the tag transit time
		 */
		public short getTagTransitTime() {
			return tagTransitTime;
		}
		/**
		 * Sets the session.
		 *
		 * @param sess the new session
		 */
		public void setSession(SESSION sess) {
			session = sess;
		}
		/**
		 * Sets the tag population.
		 *
		 * @param population the new tag population
		 */
		public void setTagPopulation(short population) {
			tagPopulation = population;
		}
		/**
		 * Sets the tag transit time.
		 *
		 * @param num the new tag transit time
		 */
		public void setTagTransitTime(short num) {
			tagTransitTime = num;
		}
	}//end of SingulationControl

	/**
	 * readerHandle is passed to every AntennaProperties as its readerHandle. antennaProperties and
	 * availableAntennas are built together, only in the constructor.
	 */
	int readerHandle;
	private ArrayList antennaProperties;
	private short[] availableAntennas;
	/**
	 * The fields are package-private with no setters, so only package code such as
	 * getPhysicalProperties2 fills them.
	 */
	public class PhysicalProperties {
		int antennaGain;
		boolean connected;
		public int getAntennaGain() {
			return antennaGain;
		}
		public boolean isConnected() {
			return connected;
		}
	}
	public class AntennaProperties {
		private short index;
		/**
		 * Holds the owning Antennas' readerHandle, which is the same for every entry. The per-antenna
		 * number is index, which starts at 1.
		 */
		int readerHandle ;
		AntennaProperties(int readerHandle,short index) {
			this.index = index;
			this.readerHandle = readerHandle;
		}
		/**
		 * The new Config is handed to the facade call, and that same instance is returned only
		 * when the result is success.
		 */
		Config getConfig() throws InvalidUsageException,OperationFailureException{
			Config config = new Config();
			RFIDResults results = API3Wrapper.GetAntennaConfig(readerHandle,index, config);
			if((RFIDResults.RFID_API_SUCCESS != results) ){
				ResultChecker.throwOnError(readerHandle,"GetConfig", results,true);
				// If throwOnError ever returns, throw null raises NullPointerException, so a
				// failed call never falls through to the return. The same guard follows every
				// throwOnError call in this class.
				throw null;
			}
			return config;
		}
		void setAntennaRfConfig2(AntennaRfConfig antennaRfConfig) throws InvalidUsageException,OperationFailureException{
			// A null argument is reported as a parameter error before the reader facade is called.
			if(antennaRfConfig == null){
				ResultChecker.throwOnError(readerHandle,"SetRfConfig - antennaRfConfig is null", RFIDResults.RFID_API_PARAM_ERROR,false);
				throw null;
			}
			RFIDResults results = API3Wrapper.SetAntennaRfConfig(readerHandle,index, antennaRfConfig);
			if((RFIDResults.RFID_API_SUCCESS != results) ){
				ResultChecker.throwOnError(readerHandle,"Set RF Config", results,true);
				throw null;
			}
		}
		void setConfig(Config antennaConfig) throws InvalidUsageException,OperationFailureException{
			if(antennaConfig == null){
				ResultChecker.throwOnError(readerHandle,"SetConfig - antennaConfig is null", RFIDResults.RFID_API_PARAM_ERROR,false);
				throw null;
			}
			RFIDResults results = API3Wrapper.SetAntennaConfig(readerHandle,index, antennaConfig);
			if((RFIDResults.RFID_API_SUCCESS != results) ){
				ResultChecker.throwOnError(readerHandle,"SetConfig", results,true);
				throw null;
			}
		}
		void setRFMode2(RFMode antennaRFMode) throws InvalidUsageException,OperationFailureException{
			if(antennaRFMode == null){
				ResultChecker.throwOnError(readerHandle,"SetRFMode - antennaRFMode is null", RFIDResults.RFID_API_PARAM_ERROR,false);
				throw null;
			}
			RFIDResults results = API3Wrapper.SetRFMode(readerHandle,index, antennaRFMode);
			if((RFIDResults.RFID_API_SUCCESS != results) ){
				ResultChecker.throwOnError(readerHandle,"SetRFMode", results,true);
				throw null;
			}
		}
		void setSingulationControl2(SingulationControl antennaSingulationControl) throws InvalidUsageException,OperationFailureException{
			if(antennaSingulationControl == null){
				ResultChecker.throwOnError(readerHandle,"SetSingulationControl - antennaSingulationControl is null", RFIDResults.RFID_API_PARAM_ERROR,false);
				throw null;
			}
			RFIDResults results = API3Wrapper.SetSingulationControl(readerHandle,index, antennaSingulationControl);
			if((RFIDResults.RFID_API_SUCCESS != results) ){
				ResultChecker.throwOnError(readerHandle,"SetSingulationControl", results,true);
				throw null;
			}
		}
		public short getIndex() {
			return index;
		}
		AntennaRfConfig getRfConfig() throws InvalidUsageException,OperationFailureException{
			AntennaRfConfig antennaRfConfig = new AntennaRfConfig();
			RFIDResults results = API3Wrapper.GetAntennaRfConfig(readerHandle,index, antennaRfConfig);
			if((RFIDResults.RFID_API_SUCCESS != results) ){
				ResultChecker.throwOnError(readerHandle,"Get RF Config", results,true);
				throw null;
			}
			return antennaRfConfig;
		}

		PhysicalProperties getPhysicalProperties2() throws InvalidUsageException,OperationFailureException{
			PhysicalProperties physicalProperties = new PhysicalProperties();
			// One-element arrays act as out-parameters for the facade call. If it leaves them
			// untouched, the result reads not connected with gain 0.
			boolean[] isConnected = new boolean[] { false };
			int[] antennaGain = new int[] { 0 };
			RFIDResults results = API3Wrapper.GetPhysicalAntennaProperties(readerHandle,index, isConnected, antennaGain);
			if((RFIDResults.RFID_API_SUCCESS != results)){
				ResultChecker.throwOnError(readerHandle,"GetPhysicalProperties", results, true);
				throw null;
			}
			physicalProperties.connected = isConnected[0];
			physicalProperties.antennaGain =antennaGain[0];
			return physicalProperties;
		}
		RFMode getRFMode2() throws InvalidUsageException,OperationFailureException{
			RFMode antennaRFMode = new RFMode();
			RFIDResults results = API3Wrapper.GetRFMode(readerHandle,index, antennaRFMode);
			if((RFIDResults.RFID_API_SUCCESS != results) ){
				ResultChecker.throwOnError(readerHandle,"GetRFMode", results,true);
				throw null;
			}
			return antennaRFMode;
		}
		SingulationControl getSingulationControl2() throws InvalidUsageException,OperationFailureException{
			SingulationControl antennaSingulationControl = new SingulationControl();
			RFIDResults results = API3Wrapper.GetSingulationControl(readerHandle, index, antennaSingulationControl);
			if((RFIDResults.RFID_API_SUCCESS != results) ){
				ResultChecker.throwOnError(readerHandle,"GetSingulationControl", results,true);
				throw null;
			}
			return antennaSingulationControl;
		}


	}
	/**
	 * Builds maxAntennaCount entries numbered from 1. With maxAntennaCount 4, availableAntennas is {1, 2, 3, 4} and
	 * entry i gets index i + 1. A negative maxAntennaCount makes the array allocation throw
	 * NegativeArraySizeException.
	 */
	Antennas(int readerHandle, int maxAntennaCount) {
		this.readerHandle = readerHandle;
		antennaProperties = new ArrayList();
		availableAntennas = new short[maxAntennaCount];
		for (int i= 0; i < maxAntennaCount; i++){
			antennaProperties.add(new AntennaProperties(this.readerHandle, (short)(i + 1)));
			availableAntennas[i] = (short)(i + 1);
		}
	}

	/**
	 * Every public accessor goes through AntennaProperties(index), so an out-of-range index fails
	 * with InvalidUsageException before the reader facade is called.
	 */
	public RFMode getRFMode(int index) throws InvalidUsageException,OperationFailureException{
		return AntennaProperties(index).getRFMode2();
	}
	public void setRFMode(int index, RFMode antennaRFMode) throws InvalidUsageException,OperationFailureException{
		AntennaProperties(index).setRFMode2(antennaRFMode);
	}

	public void setAntennaConfig(int index, Config antennaConfig) throws InvalidUsageException,OperationFailureException{
		AntennaProperties(index).setConfig(antennaConfig);
	}
	public void setAntennaRfConfig(int index, AntennaRfConfig antennaRfConfig) throws InvalidUsageException,OperationFailureException{
		AntennaProperties(index).setAntennaRfConfig2(antennaRfConfig);
	}
	public void setSingulationControl(int index, SingulationControl antennaSingulationControl) throws InvalidUsageException,OperationFailureException{
		AntennaProperties(index).setSingulationControl2(antennaSingulationControl);
	}


	/**
	 * Returns the internal array itself, so changes made by the caller alter what later calls see.
	 */
	public short[] getAvailableAntennas() {
		return availableAntennas;
	}
	public int getLength() {
		return antennaProperties.size();
	}
	/**
	 * Indexes are 1-based: valid values run from 1 to getLength(), and 0, negatives or larger
	 * values throw. Index 1 maps to list position 0.
	 */
	public AntennaProperties  AntennaProperties(int index) throws InvalidUsageException{
		if( index <= 0 ||  index > antennaProperties.size()){
			throw new InvalidUsageException("AntennaProperties[] : ", "ERROR_INDEXOUTOFRANGE");
		}
		return (AntennaProperties)antennaProperties.get(index-1);
	}
	public Config getAntennaConfig(int index) throws InvalidUsageException,OperationFailureException{
		return AntennaProperties(index).getConfig();
	}
	public AntennaRfConfig getAntennaRfConfig(int index) throws InvalidUsageException,OperationFailureException{
		return AntennaProperties(index).getRfConfig();
	}
	public PhysicalProperties getPhysicalProperties(int index) throws InvalidUsageException,OperationFailureException{
		return AntennaProperties(index).getPhysicalProperties2();
	}
	public SingulationControl getSingulationControl(int index) throws InvalidUsageException,OperationFailureException{
		return AntennaProperties(index).getSingulationControl2();
	}
	/**
	 * Rf mode class for RF mode information.
	 */
	public class RFMode {
		/**
		 *
		 * RFMode class constructor.
		 */
		public RFMode() {
			this.tableIndex = 0;
			this.tari = 0;
		}
		/**
		 * Constructor for RFMode class.
		 *
		 * @param tableIndex the table index
		 * @param tari the tari
		 */
		public RFMode(int tableIndex,int tari){
			 this.tableIndex = tableIndex;
			 this.tari = tari;
		}

		/**
		 * Index into the RF mode table.
		 */
		private int tableIndex;
		/** Tari value of RF Modes.
		 */
		private int tari;
		/**
		 * Gets the table index.
		 *
		 * @return int
		 */
		public int getTableIndex() {
			return tableIndex;
		}
		/**
		 * Gets the tari.
		 *
		 * @return int
		 */
		public int getTari() {
			return tari;
		}
		/**
		 * Sets the table index.
		 *
		 * @param indx int
		 */
		public void setTableIndex(int indx) {
			tableIndex = indx;
		}
		/**
		 * Sets the tari.
		 *
		 * @param tari int
		 */
		public void setTari(int tari) {
			this.tari = tari;
		}
	}
}//end of Antennas
