package vendor.zebra.hardware.rfidserial;

import android.os.RemoteException;

/**
 * Stand-in for the device's RFID serial port HAL interface: not the real one; see README.
 */
public interface IPort {
    boolean writeData(byte[] data) throws RemoteException;

    int readData(byte[] data, int timeout) throws RemoteException;

    void closePort() throws RemoteException;

    void closeFileDesc() throws RemoteException;
}
