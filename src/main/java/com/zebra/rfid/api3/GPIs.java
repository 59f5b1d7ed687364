/*
 * Keeps one Port per GPI input of a reader and forwards enable and state queries to the native
 * wrapper. The constructor numbers ports from 1, and every public method takes that 1-based
 * number, which GPIPort checks and turns into list position index-1. Each Port passes the shared
 * reader handle and its own number to API3Wrapper and hands any non-success result to
 * ProcessErrorCode.ThrowException. The last value read is kept in the Port's fields.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * This class contains information related to the GPI ports of a reader.
 */
public class GPIs
{
	int m_hReaderHandle;
	private ArrayList m_GPIPorts;

	GPIs(int hReader, int nPorts)
	{
		m_hReaderHandle = hReader;
		m_GPIPorts = new ArrayList();
		// Port numbers start at 1, so with nPorts 4 the list holds ports 1 to 4 at positions 0 to
		// 3. An nPorts of zero or less leaves the list empty.
		for(int index = 0; index < nPorts; index++)
		{
			m_GPIPorts.add(new Port(m_hReaderHandle, index+1));
		}
	}

	public boolean isPortEnabled(int index) throws InvalidUsageException, OperationFailureException
	{
		return GPIPort(index).isPortEnabled();
	}

	public void enablePort(int index, boolean enable) throws InvalidUsageException, OperationFailureException
	{
		GPIPort(index).enablePort(enable);
	}

	public GPI_PORT_STATE getPortState(int index) throws InvalidUsageException, OperationFailureException
	{
		return GPIPort(index).getPortState();
	}

    /**
     * This function can be used to get number of gpi ports available
     * @return Number of gpi ports.
     */
	public int getLength()
	{
		return m_GPIPorts.size();
	}

    /**
     * Function to get GPI Port
     * @param index Index of GPI Port
     * @return GPI port corresponding to index
     * @throws InvalidUsageException
     */
	private Port GPIPort(int index) throws InvalidUsageException
	{
		// Rejects 0, negative numbers and anything above the port count; with 4 ports, index 4
		// passes and maps to position 3.
		if (index <= 0 || index > m_GPIPorts.size())
		{
			throw new InvalidUsageException("GPI_PORT[] : ", "ERROR_INDEXOUTOFRANGE");
		}
		Port port = (Port)m_GPIPorts.get(index-1);
		return port;
	}

	public class Port 
	{
		private boolean m_bIsEnabled = false;
		private GPI_PORT_STATE m_ePortState = GPI_PORT_STATE.GPI_PORT_STATE_LOW;
		private int m_nIndex;

        int m_hReaderHandle;
		Port(int hReader, int nPort)
		{
			m_nIndex = nPort;
			m_hReaderHandle = hReader;
		}

		boolean isPortEnabled() throws InvalidUsageException, OperationFailureException
		{
			// One-element arrays act as out-parameters for GetGPIState; only the enabled flag is
			// used here.
			boolean[] state = new boolean[]{false};
			GPI_PORT_STATE[] portState = new GPI_PORT_STATE[]{GPI_PORT_STATE.GPI_PORT_STATE_LOW};
			
			RFIDResults result = API3Wrapper.GetGPIState(m_hReaderHandle, m_nIndex, state, portState);
			if (RFIDResults.RFID_API_SUCCESS != result)
			{
				String sError = "GPI-Port IsEnabled";
				ProcessErrorCode.ThrowException(m_hReaderHandle, sError, result, true);
			}
			
			m_bIsEnabled = state[0];

			return m_bIsEnabled;
		}

		void enablePort(boolean bEnable) throws InvalidUsageException, OperationFailureException
		{
			m_bIsEnabled = bEnable;

			RFIDResults result = API3Wrapper.EnableGPIPort(m_hReaderHandle, m_nIndex, bEnable);
			if (RFIDResults.RFID_API_SUCCESS != result)
			{
				String sError = "GPI-Port Enabled";
				ProcessErrorCode.ThrowException(m_hReaderHandle, sError, result, true);
			}
		}

		GPI_PORT_STATE getPortState() throws InvalidUsageException, OperationFailureException
		{
			boolean[] state = new boolean[]{false};
			GPI_PORT_STATE[] portState = new GPI_PORT_STATE[]{GPI_PORT_STATE.GPI_PORT_STATE_LOW};
			RFIDResults result = API3Wrapper.GetGPIState(m_hReaderHandle, m_nIndex, state, portState);
			
			if (RFIDResults.RFID_API_SUCCESS != result)
			{
				String sError = "GPI-Port State";
				ProcessErrorCode.ThrowException(m_hReaderHandle, sError, result, true);
			}
			
			// Copies the reported state into one of three constants; any other value, including
			// null, is recorded as GPI_PORT_STATE_UNKNOWN.
			if(GPI_PORT_STATE.GPI_PORT_STATE_HIGH == portState[0])
				m_ePortState = GPI_PORT_STATE.GPI_PORT_STATE_HIGH;
			else if (GPI_PORT_STATE.GPI_PORT_STATE_LOW == portState[0])
				m_ePortState = GPI_PORT_STATE.GPI_PORT_STATE_LOW;
			else
				m_ePortState = GPI_PORT_STATE.GPI_PORT_STATE_UNKNOWN;
			
			return m_ePortState;
		}
	}
}
