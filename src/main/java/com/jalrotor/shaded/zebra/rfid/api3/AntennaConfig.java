package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The Class AntennaConfig. Used to configure an antenna of a RFID reader. This
 * class is a container for the pre filters, the RF config and the singulation
 * control of an antenna.
 */
public class AntennaConfig {
	/** Antenna ID of the antenna.
	 */
	private int antennaId;
	/** List of Pre-Filters for antenna configuration.
	 */
	private PreFilters prefilterList ;
	/**
	 * Gets the antenna id. Returns the ID of the antenna
	 *
	 * @return int
	 */
	public int getAntennaId() {
		return antennaId;
	}
	/**
	 * Gets the antenna rf config. The RF Mode properties of an antenna. RF
	 * Modes are index numbers in to a table of supported modes.
	 *
	 * @return AntennaRfConfig
	 */
	public Antennas.AntennaRfConfig getAntennaRfConfig() {
		return antennaRfConfig;
	}
	/**
	 * Gets the prefilter list. Retrieves the pre-filter list of the
	 * antenna config.
	 * @return PreFilters
	 */
	public PreFilters getPrefilterList() {
		return prefilterList;
	}
	/**
	 * Gets the singulation control. Retrieves the Singulation control for
	 * antenna config.
	 *
	 * @return the singulation control
	 */
	public Antennas.SingulationControl getSingulationControl() {
		return singulationControl;
	}
	/**
	 * Sets the antenna id. Sets the antenna ID
	 *
	 * @param antennaId
	 *            the new antenna id
	 */
	public void setAntennaId(int antennaId) {
		this.antennaId = antennaId;
	}
	/**
	 * Sets the antenna rf config. Set the RF Mode properties of an antenna. RF
	 * Modes are index numbers in to a table of supported modes
	 *
	 * @param antennaRfConfig
	 *            the new antenna rf config
	 */
	public void setAntennaRfConfig(Antennas.AntennaRfConfig antennaRfConfig) {
		this.antennaRfConfig = antennaRfConfig;
	}
	/**
	 * Sets the prefilter list.The class PreFilters provides the list of
	 * Pre-Filter properties.
	 *
	 * @param prefilterList
	 *            the new prefilter list
	 */
	public void setPrefilterList(PreFilters prefilterList) {
		// Accepts null, after which getPrefilterList returns null even though both constructors
		// create a list.
		this.prefilterList = prefilterList;
	}
	/**
	 * Sets the singulation control.Set the Singulation control for antenna
	 * config.
	 *
	 * @param singulationControl
	 *            the new singulation control
	 */
	public void setSingulationControl(Antennas.SingulationControl singulationControl) {
		this.singulationControl = singulationControl;
	}
	/**
	 * The singulation control of an antenna.
	 */
	private Antennas.SingulationControl singulationControl;
	/** RF configuration of the antenna.
	 */
	private Antennas.AntennaRfConfig antennaRfConfig;
	/**
	 * AntennaConfig object to configure an antenna.
	 *
	 * @param antennaId
	 *            the antenna id
	 */
	public AntennaConfig(int antennaId){
		this.antennaId =antennaId;
		// This constructor always leaves a non-null, empty pre-filter list. Singulation control
		// and RF config stay null until they are set.
		prefilterList =new PreFilters();
		singulationControl =null;
		antennaRfConfig =null;
	}
	/**
	 * AntennaConfig object to configure an antenna.
	 *
	 * @param antennaId
	 *            the antenna id
	 * @param prefilterList
	 *            the prefilter list
	 * @param antennaRfConfig
	 *            the antenna rf config
	 * @param singulationControl
	 *            the singulation control
	 * @throws InvalidUsageException
	 *             the invalid usage exception
	 * @throws OperationFailureException
	 *             the operation failure exception
	 */
	public AntennaConfig(int antennaId, PreFilters prefilterList, Antennas.AntennaRfConfig antennaRfConfig,
                         Antennas.SingulationControl singulationControl) throws InvalidUsageException, OperationFailureException {
		this.antennaId=antennaId;
		// Filters are added one by one into a new PreFilters instead of keeping the caller's list.
		// Later additions to or removals from that list therefore do not change this config. A
		// null list leaves this one empty.
		this.prefilterList = new PreFilters();
		Antennas antenna = new Antennas(0,this.antennaId);
		if(prefilterList!=null){
			for(int i=0;i<prefilterList.length();i++){
				this.prefilterList.add(prefilterList.getPreFilter(i));
			}
		}
		if (singulationControl!=null){
			antenna.new SingulationControl();
			// The caller's SingulationControl is kept by reference, not copied, so later changes
			// to it show through getSingulationControl.
			this.singulationControl = singulationControl;
		}
		else{
			this.singulationControl=null;
		}
		if(antennaRfConfig!=null){
			antenna.new AntennaRfConfig();
			// The caller's RF config is likewise kept by reference. A null argument leaves the
			// field null.
			this.antennaRfConfig = antennaRfConfig;
		}
		else{
			this.antennaRfConfig =null;
		}
	}//end of Constructor
}
