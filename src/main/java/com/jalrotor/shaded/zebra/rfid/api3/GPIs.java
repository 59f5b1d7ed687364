/*
 * Holds a device id and a list of Port objects, one per port, with port ids numbered from 1 up to
 * nPorts.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.ArrayList;

class GPIs {
  private ArrayList ports;
  int deviceId;
  
  GPIs(int deviceId, int nPorts)
  {
    this.deviceId = deviceId;
    ports = new ArrayList();
    for (int i = 0; i < nPorts; i++) {
      ports.add(new Port(this.deviceId, i + 1));
    }
    
  }
  
  public class Port {
    
    Port(int deviceId, int portId) {
      GpiPortState state = GpiPortState.unknownState;
    }
  }
}
