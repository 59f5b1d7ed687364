package com.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * The reader's GPO ports, numbered from 1.
 */
public class GPOs {
    private final ArrayList<Port> ports = new ArrayList<Port>();
    int m_hReaderHandle;

    GPOs(int readerHandle, int nPorts) {
        m_hReaderHandle = readerHandle;
        for (int i = 0; i < nPorts; i++)
            ports.add(new Port(i + 1));
    }

    public int getLength() {
        return ports.size();
    }

    public Port getPort(int index) {
        return ports.get(index - 1);
    }

    public class Port {
        private final int portNumber;

        Port(int portNumber) {
            this.portNumber = portNumber;
        }

        public void setPortState(GPO_PORT_STATE state) throws InvalidUsageException, OperationFailureException {
            RFIDResults result = API3Wrapper.SetGPOState(m_hReaderHandle, portNumber, state == GPO_PORT_STATE.TRUE);
            if (result != RFIDResults.RFID_API_SUCCESS)
                ProcessErrorCode.ThrowException(m_hReaderHandle, "SetGPOState", result, true);
        }
    }
}
