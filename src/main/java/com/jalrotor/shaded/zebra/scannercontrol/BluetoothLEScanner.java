package com.jalrotor.shaded.zebra.scannercontrol;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
import static com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
import static com.jalrotor.shaded.zebra.scannercontrol.DebugConfig.DEBUG_TYPE.TYPE_DEBUG;

class BluetoothLEScanner extends ScannerBase
{
  CountDownLatch writeLatch;
  private static String logTag = null;
  BluetoothDevice device;
  private static final int WAIT_OBJECT_MAX_TIMEOUT = 8000;// 8 Seconds
  private static final int DEFAULT_GATT_CHARACTERISTIC_WRITE_LENGTH = 20;
  private static final int MAX_BLE_CREDITS = 60;
  private static final Object cmdAckLock = new Object();
  private static final Object mgmtRspLock = new Object();

  private static ByteArrayOutputStream cmdBuffer;

  private static ByteArrayOutputStream barcodeBuffer;
  private static ByteArrayOutputStream mgmtDataBuffer;
  private static ByteArrayOutputStream lastBarcodeBuffer;
  private int barcodeType = 0;

  private static int lastResult;
  private int lastPacketNumber;
  private int receivedLength;
  private int totalLength;
  private int payloadType;
  private CommandHandler handler;

  private boolean ssiPlusSupported;

  private BluetoothGatt gatt;
  private BluetoothGattCharacteristic dataCharacteristic;
  private BluetoothGattCharacteristic creditCharacteristic;

  BluetoothLEScanner(Context context, BluetoothDevice device)
  {
    super(context);
    if (logTag == null)
      logTag = BluetoothLEScanner.class.getSimpleName();
    initBuffers();
    mgmtDataBuffer = new ByteArrayOutputStream();
    lastPacketNumber = -1;
    receivedLength = 0;
    totalLength = 0;
    payloadType = 0;
    this.device = device;
    handler = new CommandHandler(this);
    // Initialize the countdown latch
    writeLatch = new CountDownLatch(1);
  }

  private static class CommandHandler extends Handler
  {
    BluetoothLEScanner owner;

    CommandHandler(BluetoothLEScanner owner)
    {
      this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
        case 1:
        {
          owner.sendSessionLockEnd();
          // wait briefly, then send the flag command, retrying up to three more times
          owner.sleepMs(500);
          int retries = 0;
          while (owner.sendFlagCommand((byte) 1, false, false) != 1 && ++retries <= 3)
          {
            owner.sleepMs(1000);
          }
          break;
        }
        case 2:
        {
          int retries = 0;
          while (owner.sendFlagCommand((byte) 1, false, false) != 1 && ++retries <= 3)
          {
            owner.sleepMs(2000);
          }
          break;
        }
        case 3:
          int pn = msg.arg1;
          owner.cmdMPAck(pn);
          break;

        default:
          break;
      }
    }
  }

  private void sleepMs(int millis)
  {
    try
    {
      Thread.sleep(millis);
    } catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }

  private int cmdMPAck(int pn)
  {
    char a[] = new char[257];
    a[0] = 4;
    a[1] = 0x74;
    a[2] = 0;
    if (pn > 255)
      pn = pn % 256;// the packet number is sent as a single byte
    a[3] = (char) pn;

    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;

    a[4] = (char) ((chkSum >> 8) & 0xff);
    a[5] = (char) (chkSum & 0xff);
    try
    {
      String s = String.valueOf(a, 0, 6);
      byte d[] = s.getBytes("ISO-8859-1");
      int myRet = writeData(d);
      if (myRet > 0)
      {
        lastResult = 1;
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }

    return lastResult;
  }

  private void resetBuffers()
  {
    cmdBuffer.reset();
    barcodeBuffer.reset();
  }

  private void initBuffers()
  {
    cmdBuffer = new ByteArrayOutputStream();
    barcodeBuffer = new ByteArrayOutputStream();
  }

  private void processMgmtData(ScanBuffer buffer)
  {
    synchronized (mgmtRspLock)
    {
      try
      {
        int length = buffer.getCapacity() - 4;// Remove the packet header bytes
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++)
        {
          data[i] = (byte) buffer.getData()[i];
        }
        mgmtDataBuffer.write(data);
        DebugConfig.log(TYPE_DEBUG, "processMgmtData mgmtData.write ", DebugConfig.bytesToString(data));
      } catch (IOException e)
      {
        e.printStackTrace();
      }
      DebugConfig.log(TYPE_DEBUG, logTag, "processMgmtData notify WAIT_OBJECT_SSI_MGMT_RSP");
      lastResult = 1;
      mgmtRspLock.notify();
    }
  }

  private void notifyCmdFailure()
  {
    synchronized (cmdAckLock)
    {
      DebugConfig.log(TYPE_DEBUG, logTag, "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_FAILED.");
      lastResult = 0;
      cmdAckLock.notify();
    }
  }

  private void notifyCmdSuccess()
  {
    synchronized (cmdAckLock)
    {
      DebugConfig.log(TYPE_DEBUG, logTag, "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_SUCCESS.");
      lastResult = 1;
      cmdAckLock.notify();
    }
  }

  private void handleSsiParamBarcode(ScanBuffer buffer)
  {
    ackParamBarcode();
  }

  private void handleSessionLockEnd(ScanBuffer buffer)
  {
    sendSessionLockEnd();

  }

  private void processMultiPacketData(ScanBuffer buffer)
  {
    int currentPacketNumber = buffer.getData()[0];
    DebugConfig.log(TYPE_DEBUG, logTag, "processMultiPacketData: Packet Number =  " + currentPacketNumber + " last packet number = " + lastPacketNumber);
    if (lastPacketNumber >= 255)
    {
      currentPacketNumber = lastPacketNumber + 1; // packet numbers do not go beyond 255
      DebugConfig.log(TYPE_DEBUG, logTag, "processMultiPacketData: WORKAROUND required. More than 255 packets. Making currentPacketNumber = " + currentPacketNumber);
    }
    int pos;
    if (currentPacketNumber == 0)
    {
      if (lastPacketNumber != -1)
      {
        // Previous session is still not terminated. Let's handle bad case
        DebugConfig.log(TYPE_DEBUG, logTag, "New processMultiPacketData session while previous is not terminated");
        resetBuffers();
      }
      /* First fragment of packet */
      lastPacketNumber = 0;
      payloadType = buffer.getData()[1];
      totalLength = 0;
      receivedLength = 0;
      totalLength = totalLength | (buffer.getData()[2] << 24);
      totalLength = totalLength | (buffer.getData()[3] << 16);
      totalLength = totalLength | (buffer.getData()[4] << 8);
      totalLength = totalLength | buffer.getData()[5];

      if (243 == payloadType && isSsiPlusSupport())
      {
        pos = buffer.getCapacity() - 13;
      } else
        pos = buffer.getCapacity() - 10;
      DebugConfig.log(TYPE_DEBUG, logTag, "processMultiPacketData: First Packet Payload Type =  " + String.format("%02x", payloadType) + " Size =  " + totalLength);

    } else
    {
      /* If packet number is out of sequence */
      if (currentPacketNumber != lastPacketNumber + 1)
      {
        sendSingleByteCommand((byte) 1);
        return;
      }
      lastPacketNumber = currentPacketNumber;
      pos = buffer.getCapacity() - 5;
    }
    if (243 == payloadType)
    {
      try
      {
        if (currentPacketNumber == 0)
        {
          barcodeType = buffer.getData()[6];
          pos--; // substract one byte for barcode type
        }
        if (pos < 0)
        {
          DebugConfig.log(TYPE_DEBUG, logTag, "processMultiPacketData: packet too short, discarding");
          resetBuffers();
          lastPacketNumber = -1;
          return;
        }
        if (isSsiPlusSupport())
        {
          barcodeBuffer.write(SsiPlusPayloadExtractor.extractPayload(buffer, pos, currentPacketNumber));
        } else
        {
          barcodeBuffer.write(SsiPayloadExtractor.extractPayload(buffer, pos, currentPacketNumber));
        }
        if (isSsiPlusSupport() && currentPacketNumber == 0)
          receivedLength += pos + 3; // the first SSI+ packet carries 3 extra bytes
        else
          receivedLength += pos;
        Intent bdIntent = new Intent();

        Message msg = handler.obtainMessage(3, bdIntent);
        msg.arg1 = lastPacketNumber;
        handler.sendMessageDelayed(msg, 100);
        DebugConfig.log(TYPE_DEBUG, logTag, "Total Received = " + receivedLength + " Current Packet Data Length =  " + pos + " Total Length = " + totalLength);
        // check if we received all packets
        if (receivedLength >= totalLength)
        {
          byte lastDecodeData[] = DecodeDataProcessor.getDecodeDataForBarcodeEvent(barcodeBuffer, isSsiPlusSupport(), getDecodeDataFormat());
          DebugConfig.log(TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.bytesToString(lastDecodeData) + " Type = " + barcodeType);
          int type = barcodeType;
          barcodeEvent(lastDecodeData, type);
          Intent iNotifyCmd = new Intent();
          Handler iHandler = handler;
          iHandler.sendMessageDelayed(iHandler.obtainMessage(2, iNotifyCmd), 4000);
          resetBuffers();
          lastPacketNumber = -1;
        }
      } catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  private int writeData(byte[] cmd)
  {
    if (BluetoothLECredits.credits <= 30)
    {
      DebugConfig.log(TYPE_DEBUG, logTag, "writeData need some credits. Current credits =  " + BluetoothLECredits.credits);
      int credits = MAX_BLE_CREDITS - BluetoothLECredits.credits;
      sendConnectionCredits(credits);
    }
    char a[] = new char[2];
    byte[] finalCmd = new byte[cmd.length + 2];
    int len = finalCmd.length;
    a[1] = (char) ((len >> 8) & 0xff);
    a[0] = (char) (len & 0xff);
    finalCmd[0] = (byte) a[0];
    finalCmd[1] = (byte) a[1];
    // append the passed byte array to final byte array
    System.arraycopy(cmd, 0, finalCmd, 2, cmd.length);

    if (finalCmd.length > 20)
    {
      DebugConfig.log(TYPE_DEBUG, logTag, "writeData length is " + finalCmd.length);

      int numOfPacketsRequired = finalCmd.length / DEFAULT_GATT_CHARACTERISTIC_WRITE_LENGTH;
      if (finalCmd.length % DEFAULT_GATT_CHARACTERISTIC_WRITE_LENGTH != 0)
      {
        numOfPacketsRequired++;
      }
      DebugConfig.log(TYPE_DEBUG, logTag, "writeData num of packets required is " + numOfPacketsRequired);
      int startPosition = 0;
      for (int i = 0; i < numOfPacketsRequired; i++)
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "writeData packet # " + (i+1) + " started");
        if (i == 0)
        {
          DebugConfig.log(TYPE_DEBUG, logTag, "writeData Sending First Packet");
          byte senddata[] = Arrays.copyOfRange(finalCmd, startPosition,
                                               startPosition + DEFAULT_GATT_CHARACTERISTIC_WRITE_LENGTH);
          startPosition = startPosition + DEFAULT_GATT_CHARACTERISTIC_WRITE_LENGTH;
          Log.i(logTag,"writeData: Set characteristics UUID = "+dataCharacteristic.getUuid()+" Buffer = "+DebugConfig.bytesToString(senddata));
          if (!writeCharacteristic(dataCharacteristic, senddata))
            return 0;
        } else if (i == numOfPacketsRequired - 1)
        {
          DebugConfig.log(TYPE_DEBUG, logTag, "writeData Sending Last Packet");
          byte senddata[] = Arrays.copyOfRange(finalCmd, startPosition, finalCmd.length);
          startPosition = finalCmd.length;
          Log.i(logTag,"writeData: Set characteristics UUID = "+dataCharacteristic.getUuid()+" Buffer = "+DebugConfig.bytesToString(senddata));
          if (!writeCharacteristic(dataCharacteristic, senddata))
            return 0;
        } else
        {
          DebugConfig.log(TYPE_DEBUG, logTag, "writeData Sending Intermediate Packet");
          byte senddata[] = Arrays.copyOfRange(finalCmd, startPosition,
                                               startPosition + DEFAULT_GATT_CHARACTERISTIC_WRITE_LENGTH);
          startPosition = startPosition + DEFAULT_GATT_CHARACTERISTIC_WRITE_LENGTH;
          Log.i(logTag,"writeData: Set characteristics UUID = "+dataCharacteristic.getUuid()+" Buffer = "+DebugConfig.bytesToString(senddata));
          if (!writeCharacteristic(dataCharacteristic, senddata))
            return 0;
        }
        if (startPosition >= finalCmd.length)
        {
          DebugConfig.log(TYPE_DEBUG, logTag, "writeData startPosition is " + startPosition
            + " breaking loop");
          break;
        }
      }
      return 1;
    } else
    {
      Log.i(logTag,"writeData: Set characteristics UUID = "+dataCharacteristic.getUuid()+" Buffer = "+DebugConfig.bytesToString(finalCmd));
      if (!writeCharacteristic(dataCharacteristic, finalCmd))
        return 0;
      return 1;
    }
  }

  // boolean for mgmtRet = if cmd is the request for data from scanner
  // boolean for ssiRet = handles the status from the scanner
  private int sendMgmtCommand(byte[] cmd, boolean mgmtRet, boolean ssiRet)
  {
    lastResult = -1;
    int mSize = cmd.length + 4;
    byte[] mgmtCmd = new byte[mSize + 2];
    mgmtCmd[0] = (byte) mSize;
    mgmtCmd[1] = (byte) 0x80;
    mgmtCmd[2] = 4;
    mgmtCmd[3] = 0;
    System.arraycopy(cmd, 0, mgmtCmd, 4, cmd.length);
    int chkSum = 0;
    for (int i = 0; i < mSize; i++)
      chkSum += (mgmtCmd[i] & 0xff);
    chkSum &= 0xFFFF;
    chkSum = -chkSum;
    mgmtCmd[mSize] = (byte) ((chkSum >> 8) & 0xff);
    mgmtCmd[mSize + 1] = (byte) (chkSum & 0xff);
    try
    {
      int myRet = writeData(mgmtCmd);
      if (myRet > 0)
      {
        if (ssiRet)
        {
          DebugConfig.log(TYPE_DEBUG, logTag, "mgmtCommand command write successful. Wait for Status.");
          synchronized (cmdAckLock)
          {
            try
            {
              DebugConfig.log(TYPE_DEBUG, logTag, "mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
              cmdAckLock.wait(WAIT_OBJECT_MAX_TIMEOUT); // 8sec timeOut
              DebugConfig.log(TYPE_DEBUG, logTag, "mgmtCommand Waiting completed");
            } catch (InterruptedException e)
            {
              e.printStackTrace();
            }
          }
        }
        if (mgmtRet)
        {
          DebugConfig.log(TYPE_DEBUG, logTag, "mgmtCommand command write successful. Wait for Results.");
          synchronized (mgmtRspLock)
          {
            try
            {
              DebugConfig.log(TYPE_DEBUG, logTag, "mgmtCommand wait until WAIT_OBJECT_SSI_MGMT_RSP notify");
              mgmtRspLock.wait(5000); // 5sec timeOut
              DebugConfig.log(TYPE_DEBUG, logTag, "mgmtCommand Waiting completed");
            } catch (InterruptedException e)
            {
              e.printStackTrace();
            }
          }
        } else
        {
          lastResult = 1;
        }
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    DebugConfig.log(TYPE_DEBUG, logTag, "mgmtCommand returning " + lastResult);
    return lastResult;
  }

  private int sendMgmtCommandWithTimeout(byte[] cmd, boolean mgmtRet, boolean ssiRet, int timeOut)
  {
    lastResult = -1;
    int mSize = cmd.length + 4;
    byte[] mgmtCmd = new byte[mSize + 2];
    mgmtCmd[0] = (byte) mSize;
    mgmtCmd[1] = (byte) 0x80;
    mgmtCmd[2] = 4;
    mgmtCmd[3] = 0;
    System.arraycopy(cmd, 0, mgmtCmd, 4, cmd.length);
    int chkSum = 0;
    for (int i = 0; i < mSize; i++)
      chkSum += (mgmtCmd[i] & 0xff);
    chkSum &= 0xFFFF;
    chkSum = -chkSum;
    mgmtCmd[mSize] = (byte) ((chkSum >> 8) & 0xff);
    mgmtCmd[mSize + 1] = (byte) (chkSum & 0xff);
    try
    {
      int myRet = writeData(mgmtCmd);
      if (myRet > 0)
      {
        if (ssiRet)
        {
          DebugConfig.log(TYPE_DEBUG, logTag, "mgmtCommand command write successful. Wait for Status.");
          synchronized (cmdAckLock)
          {
            try
            {
              DebugConfig.log(TYPE_DEBUG, logTag, "mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
              cmdAckLock.wait(WAIT_OBJECT_MAX_TIMEOUT); // 8sec timeOut
              DebugConfig.log(TYPE_DEBUG, logTag, "mgmtCommand Waiting completed");
            } catch (InterruptedException e)
            {
              e.printStackTrace();
            }
          }
        }
        if (mgmtRet)
        {
          DebugConfig.log(TYPE_DEBUG, logTag, "mgmtCommand command write successful. Wait for Results.");
          synchronized (mgmtRspLock)
          {
            try
            {
              DebugConfig.log(TYPE_DEBUG, logTag, "mgmtCommand wait " + timeOut + " or until WAIT_OBJECT_SSI_MGMT_RSP notify");
              if (mgmtDataBuffer.size() > 0)
              {
                lastResult = 1;
                DebugConfig.log(TYPE_DEBUG, logTag, "mgmtCommand no need to wait. We already got data.");
              } else
              {
                mgmtRspLock.wait(timeOut); // some custom time out
                DebugConfig.log(TYPE_DEBUG, logTag, "mgmtCommand Waiting completed");
              }
            } catch (InterruptedException e)
            {
              e.printStackTrace();
            }
          }
        } else
        {
          lastResult = 1;
        }
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    DebugConfig.log(TYPE_DEBUG, logTag, "mgmtCommand returning " + lastResult);
    return lastResult;
  }

  private int ledOff(char val)
  {
    lastResult = -1;
    char a[] = new char[257];
    a[0] = 0;
    a[1] = (char)0xe8;
    a[2] = 0x04;
    a[3] = 0x00;
    a[4] = val;
    a[0] = (char)(a.length-252);
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;

    a[5] = (char) ((chkSum >> 8) & 0xff);
    a[6] = (char) (chkSum & 0xff);
    try
    {
      byte d[] = String.valueOf(a, 0, 7).getBytes("ISO-8859-1");
      int myRet = writeData(d);
      if (myRet > 0)
      {
        lastResult = 1;
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }

    return lastResult;
  }

  private int ledOn(char val)
  {

    lastResult = -1;
    char a[] = new char[257];
    a[0] = 0;
    a[1] = 0xe7;
    a[2] = 0x04;
    a[3] = 0x00;
    a[4] = val;
    a[0] = (char)(a.length-252);
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;

    a[5] = (char) ((chkSum >> 8) & 0xff);
    a[6] = (char) (chkSum & 0xff);
    try
    {
      int myRet = writeData(String.valueOf(a, 0, 7).getBytes("ISO-8859-1"));
      if (myRet > 0)
      {
        lastResult = 1;
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return lastResult;
  }

  private int sendFlagCommand(byte ackDs, boolean specifiedID, boolean clsIdentifier)
  {
    lastResult = -1;
    char a[] = new char[257];
    a[0] = 6;
    a[1] = 0x96;
    a[2] = 0x04;
    a[3] = 0x00;
    a[4] = (char) ackDs;
    a[5] = 0;
    if (specifiedID)
      a[5] = 0x02;
    if (clsIdentifier)
      a[5] |= 0x04;
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;

    a[6] = (char) ((chkSum >> 8) & 0xff);
    a[7] = (char) (chkSum & 0xff);
    try
    {
      int myRet = writeData(String.valueOf(a, 0, 8).getBytes("ISO-8859-1"));
      if (myRet > 0)
      {
        synchronized (cmdAckLock)
        {
          try
          {
            DebugConfig.log(TYPE_DEBUG, logTag, "cmdHostResult wait until WAIT_OBJECT_CMD_ACK_NACK notify");
            cmdAckLock.wait(WAIT_OBJECT_MAX_TIMEOUT); // 8sec timeOut
            DebugConfig.log(TYPE_DEBUG, logTag, "cmdHostResult Waiting completed");
          } catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return lastResult;
  }

  private int sendSingleByteCommand(byte val)
  {
    lastResult = -1;
    char a[] = new char[257];
    a[0] = 0;
    a[1] = 0xd1;
    a[2] = 0x04;
    a[3] = 0x00;
    a[4] = (char) val;
    a[0] = (char)(a.length-252);
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;

    a[5] = (char) ((chkSum >> 8) & 0xff);
    a[6] = (char) (chkSum & 0xff);
    try
    {
      byte d[] = String.valueOf(a, 0, 7).getBytes("ISO-8859-1");
      int myRet = writeData(d);
      if (myRet > 0)
      {
        lastResult = 1;
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }

    return lastResult;
  }

  int vibrationFeedback()
  {
    lastResult = -1;
    char a[] = new char[257];
    a[0] = 0;
    a[1] = 0xca;
    a[2] = 0x04;
    a[3] = 0x00;
    a[4] = 0x00;
    a[0] = (char)(a.length-252);
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;

    a[5] = (char) ((chkSum >> 8) & 0xff);
    a[6] = (char) (chkSum & 0xff);
    try
    {
      int myRet = writeData(String.valueOf(a, 0, 7).getBytes("ISO-8859-1"));
      if (myRet > 0)
      {
        lastResult = 1;
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return lastResult;
  }

  private void processDeltaCommand(byte[] data, int length)
  {
    ScanBuffer deltaCmdbuffer = new ScanBuffer();
    char marker = (char) (data[1] & 0xff);
    switch (marker)
    {
      case 'p':
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "processDeltaCommand SESSION_LOCK_REQ");
        handleSessionLockReq(deltaCmdbuffer);
        break;
      }
      case 'r':
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "processDeltaCommand SESSION_LOCK_END");
        handleSessionLockEnd(deltaCmdbuffer);
        break;
      }
      case '\u0093':
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "processDeltaCommand SSI_PARAM_BARCODE");
        handleSsiParamBarcode(deltaCmdbuffer);
        break;
      }
      default:
        break;
    }
  }

  private void handleSessionLockReq(ScanBuffer buffer)
  {
    /* Respond to a received SESSION_LOCK_REQ */
    char a[] = new char[257];
    a[0] = 0;
    a[1] = 0x71;
    a[2] = 0x0;
    a[0] = 3;
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;
    a[3] = (char) ((chkSum >> 8) & 0xff);
    a[4] = (char) (chkSum & 0xff);
    try
    {
      String s = String.valueOf(a, 0, 5);
      writeData(s.getBytes("ISO-8859-1"));
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
  }

  private void sendSessionLockEnd()
  {
    char a[] = new char[257];
    a[0] = 0;
    a[1] = 0xd0;
    a[2] = 0x04;
    a[3] = 0x0;
    a[0] = 4;
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;
    a[4] = (char) ((chkSum >> 8) & 0xff);
    a[5] = (char) (chkSum & 0xff);
    try
    {
      String s = String.valueOf(a, 0, 6);
      writeData(s.getBytes("ISO-8859-1"));
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
  }

  private void dispatchPacket(ScanBuffer buffer)
  {
    switch (buffer.getOffset())
    {
      case 128:
        processMgmtData(buffer);
        break;
      case 145:
      case 208:
        notifyCmdSuccess();
        break;
      case 115:
        processMultiPacketData(buffer);
        break;
      case 209:
        notifyCmdFailure();
        break;
      case 243:
        handleDecodeData(buffer);
        break;
    }
  }

  private static int combineBytes(byte b1, byte b2)
  {
    return (b1 & 0xff) << 8 | (b2 & 0xff);
  }

  private int ackParamBarcode()
  {
    lastResult = -1;
    char a[] = new char[257];
    a[0] = 0;
    a[1] = 0xE6;
    a[2] = 0x4;
    a[3] = 0x0;
    a[4] = 1;
    a[0] = (char)(a.length-252);
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;
    a[5] = (char) ((chkSum >> 8) & 0xff);
    a[6] = (char) (chkSum & 0xff);
    try
    {
      int myRet = writeData(String.valueOf(a, 0, 7).getBytes("ISO-8859-1"));
      if (myRet > 0)
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "ackParamBarcode command write successful");
        lastResult = 1;
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }

    return lastResult;
  }

  private int sendPullTrigger()
  {
    lastResult = -1;
    char a[] = new char[257];
    a[0] = 0;
    a[1] = 0xe4;
    a[2] = 0x4;
    a[3] = 0x0;
    a[0] = 4;
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;
    a[4] = (char) ((chkSum >> 8) & 0xff);
    a[5] = (char) (chkSum & 0xff);
    try
    {
      int myRet = writeData(String.valueOf(a, 0, 6).getBytes("ISO-8859-1"));
      if (myRet > 0)
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "pullTrigger command write successful. Wait for Status.");
        synchronized (cmdAckLock)
        {
          try
          {
            DebugConfig.log(TYPE_DEBUG, logTag, "pullTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");
            if (lastResult == -1)
              cmdAckLock.wait(WAIT_OBJECT_MAX_TIMEOUT); // 8sec timeOut
            DebugConfig.log(TYPE_DEBUG, logTag, "pullTrigger Waiting completed");
          } catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return lastResult;
  }

  private int sendReleaseTrigger()
  {
    lastResult = -1;
    char a[] = new char[257];
    a[0] = 0;
    a[1] = 0xE5;
    a[2] = 0x4;
    a[3] = 0x0;
    a[0] = 4;
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;
    a[4] = (char) ((chkSum >> 8) & 0xff);
    a[5] = (char) (chkSum & 0xff);
    try
    {
      int myRet = writeData(String.valueOf(a, 0, 6).getBytes("ISO-8859-1"));
      if (myRet > 0)
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "releaseTrigger command write successful. Wait for Status.");
        synchronized (cmdAckLock)
        {
          try
          {
            DebugConfig.log(TYPE_DEBUG, logTag, "releaseTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");
            cmdAckLock.wait(WAIT_OBJECT_MAX_TIMEOUT); // 8sec timeOut
            DebugConfig.log(TYPE_DEBUG, logTag, "releaseTrigger Waiting completed");
          } catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }

    return lastResult;
  }

  private int sendScanDisable()
  {
    lastResult = -1;
    char a[] = new char[257];
    a[0] = 0;
    a[1] = 0xea;
    a[2] = 0x4;
    a[3] = 0x8;
    a[0] = 4;
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;
    a[4] = (char) ((chkSum >> 8) & 0xff);
    a[5] = (char) (chkSum & 0xff);
    try
    {
      int myRet = writeData(String.valueOf(a, 0, 6).getBytes("ISO-8859-1"));
      if (myRet > 0)
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "scanDisable command write successful. Wait for Status.");
        synchronized (cmdAckLock)
        {
          try
          {
            DebugConfig.log(TYPE_DEBUG, logTag, "scanDisable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
            cmdAckLock.wait(WAIT_OBJECT_MAX_TIMEOUT); // 8sec timeOut
            DebugConfig.log(TYPE_DEBUG, logTag, "scanDisable Waiting completed");
          } catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return lastResult;
  }

  private int sendScanEnable()
  {
    lastResult = -1;
    char a[] = new char[257];
    a[0] = 0;
    a[1] = 0xe9;
    a[2] = 0x4;
    a[3] = 0x8;
    a[0] = 4;
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;
    a[4] = (char) ((chkSum >> 8) & 0xff);
    a[5] = (char) (chkSum & 0xff);
    try
    {
      int myRet = writeData(String.valueOf(a, 0, 6).getBytes("ISO-8859-1"));
      if (myRet > 0)
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "scanEnable command write successful. Wait for Status.");
        synchronized (cmdAckLock)
        {
          try
          {
            DebugConfig.log(TYPE_DEBUG, logTag, "scanEnable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
            cmdAckLock.wait(WAIT_OBJECT_MAX_TIMEOUT); // 8sec timeOut
            DebugConfig.log(TYPE_DEBUG, logTag, "scanEnable Waiting completed");
          } catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return lastResult;
  }

  private int sendAimOn()
  {
    lastResult = -1;
    char a[] = new char[257];
    a[0] = 0;
    a[1] = 0xc5;
    a[2] = 0x04;
    a[3] = 0x00;
    a[0] = 4;
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;
    a[4] = (char) ((chkSum >> 8) & 0xff);
    a[5] = (char) (chkSum & 0xff);
    try
    {
      int myRet = writeData(String.valueOf(a, 0, 6).getBytes("ISO-8859-1"));
      if (myRet > 0)
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "aimOn command write successful. Wait for Status.");
        synchronized (cmdAckLock)
        {
          try
          {
            DebugConfig.log(TYPE_DEBUG, logTag, "aimOn wait until WAIT_OBJECT_CMD_ACK_NACK notify");
            cmdAckLock.wait(WAIT_OBJECT_MAX_TIMEOUT); // 8sec timeOut
            DebugConfig.log(TYPE_DEBUG, logTag, "aimOn Waiting completed");
          } catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return lastResult;
  }

  private int sendAimOff()
  {
    lastResult = -1;
    char a[] = new char[257];
    a[0] = 0;
    a[1] = 0xc4;
    a[2] = 0x04;
    a[3] = 0x00;
    a[0] = 4;
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;
    a[4] = (char) ((chkSum >> 8) & 0xff);
    a[5] = (char) (chkSum & 0xff);
    try
    {
      int myRet = writeData(String.valueOf(a, 0, 6).getBytes("ISO-8859-1"));
      if (myRet > 0)
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "aimOff command write successful. Wait for Status.");
        synchronized (cmdAckLock)
        {
          try
          {
            DebugConfig.log(TYPE_DEBUG, logTag, "aimOff wait until WAIT_OBJECT_CMD_ACK_NACK notify");
            cmdAckLock.wait(WAIT_OBJECT_MAX_TIMEOUT); // 8sec timeOut
            DebugConfig.log(TYPE_DEBUG, logTag, "aimOff Waiting completed");
          } catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return lastResult;
  }

  public int sendHostInit()
  {
    lastResult = -1;
    char a[] = new char[257];
    a[0] = 0;
    a[1] = 0x90;
    a[2] = 0x04;
    a[3] = 0;
    a[4] = 0x0;
    a[5] = 0x02;
    a[6] = 0;
    a[7] = 0x05;

    a[0] = 8;
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;

    a[8] = (char) ((chkSum >> 8) & 0xff);
    a[9] = (char) (chkSum & 0xff);
    try
    {
      int myRet = writeData(String.valueOf(a, 0, 10).getBytes("ISO-8859-1"));
      if (myRet > 0)
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "sendHostInit command write successful. Wait for Status.");
        synchronized (cmdAckLock)
        {
          try
          {
            DebugConfig.log(TYPE_DEBUG, logTag, "sendHostInit wait until WAIT_OBJECT_CMD_ACK_NACK notify");
            cmdAckLock.wait(WAIT_OBJECT_MAX_TIMEOUT); // 8sec timeOut
            DebugConfig.log(TYPE_DEBUG, logTag, "sendHostInit Waiting completed");
          } catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return lastResult;
  }

  private int sendSoundBeeper(char val)
  {
    lastResult = -1;
    char a[] = new char[257];
    a[0] = 0;
    a[1] = 0xe6;
    a[2] = 0x4;
    a[3] = 0x0;
    a[4] = val;
    a[0] = (char)(a.length-252);
    int chkSum = 0;
    for (int i = 0; i < a[0]; i++)
      chkSum += a[i];
    chkSum &= 0xFFFF;
    chkSum = -chkSum;
    a[5] = (char) ((chkSum >> 8) & 0xff);
    a[6] = (char) (chkSum & 0xff);

    try
    {
      int myRet = writeData(String.valueOf(a, 0, 7).getBytes("ISO-8859-1"));
      if (myRet > 0)
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "soundBeeper command write successful. Wait for Status.");
        lastResult = 1;
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return lastResult;
  }

  private int sendMgmtParam(byte param)
  {
    byte b[] = new byte[9];
    b[0] = 0x00;
    b[1] = 0x09;
    b[2] = 0x05;
    b[3] = 0x00;
    b[4] = 0x17;
    b[5] = 0x70;
    b[6] = 0x58;
    b[7] = param;
    b[8] = 0x00;
    return sendMgmtCommand(b, true, false);
  }

  private void handleDecodeData(ScanBuffer decodbuffer)
  {
    if ((decodbuffer.getMarker() & 0x02) > 0)
    {
      // not the last packet one
      try
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA decode data Continuation enqueue into buffer");
        if (isSsiPlusSupport())
        {
          byte[] b = SSIDecodeDataPlus.extractPayloadData(decodbuffer);
          if (b != null)
            barcodeBuffer.write(b);
        } else
        {
          barcodeBuffer.write(BarcodeDataExtractor.extractData(decodbuffer));
        }
      } catch (IOException e)
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
        e.printStackTrace();
      }
    } else
    {
      DebugConfig.log(TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA Final packet received");
      try
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA decode data enqueue into buffer");
        if (isSsiPlusSupport())
        {
          byte[] b = SSIDecodeDataPlus.extractPayloadData(decodbuffer);
          if (b != null)
            barcodeBuffer.write(b);
        } else
        {
          barcodeBuffer.write(BarcodeDataExtractor.extractData(decodbuffer));
        }
      } catch (IOException e)
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
        e.printStackTrace();
      }
      if ((decodbuffer.getMarker() & 0x01) > 0)
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA retransmit");
        if (lastBarcodeBuffer != null && Arrays.equals(lastBarcodeBuffer.toByteArray(), barcodeBuffer.toByteArray()))
        {
          DebugConfig.log(TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA retransmit and same as previous barcode. Ignore this.");
        } else
        {
          byte decBytes[] = DecodeDataProcessor.getDecodeDataForBarcodeEvent(barcodeBuffer, isSsiPlusSupport(), getDecodeDataFormat());
          int type = BarcodeDataExtractor.getDecodeType(decodbuffer);
          DebugConfig.log(TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.bytesToString(decBytes) + " Type = " + type);
          barcodeEvent(decBytes, type);
        }
      } else
      {
        byte decBytes[] = DecodeDataProcessor.getDecodeDataForBarcodeEvent(barcodeBuffer, isSsiPlusSupport(), getDecodeDataFormat());
        int type = BarcodeDataExtractor.getDecodeType(decodbuffer);
        DebugConfig.log(TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.bytesToString(decBytes) + " Type = " + type);
        barcodeEvent(decBytes, type);
      }
      lastBarcodeBuffer = new ByteArrayOutputStream();
      lastBarcodeBuffer.write(barcodeBuffer.toByteArray(), 0, barcodeBuffer.size());
      resetBuffers();
    }
    Intent iNotifyCmd = new Intent();
    Handler iHandler = handler;
    iHandler.sendMessageDelayed(iHandler.obtainMessage(1, iNotifyCmd), 500);// end the session within 500 ms
  }

  private static class BarcodeDataExtractor
  {
    // extract decode data from decodeBuffer
    static byte[] extractData(ScanBuffer decodebuffer)
    {
      int decLen = Math.max(0, decodebuffer.getCapacity() - 5);
      byte decBytes[] = new byte[decLen];
      for (int i = 1; i <= decLen; i++)
      {
        decBytes[i - 1] = (byte) decodebuffer.getData()[i];
      }
      return decBytes;
    }

    static int getDecodeType(ScanBuffer decodebuffer)
    {
      return decodebuffer.getData()[0];
    }
  }

  public static class SSIDecodeDataPlus
  {
    // extract decode Plus data from decodeBuffer
    static byte[] extractPayloadData(ScanBuffer decodebuffer)
    {
      if (decodebuffer.getCapacity() > 8)
      {
        int decLen = decodebuffer.getCapacity() - 5;
        byte decBytes[] = new byte[decLen];
        for (int i = 0; i < decLen; i++)
        {
          decBytes[i] = (byte) decodebuffer.getData()[i + 1];
        }
        return decBytes;
      }
      return null;
    }

    /**
     * From the raw data, gives the ADF data. Take length in mind while handling raw data or data from barcode event
     * 
     * @return
     *         ADFbuffer
     *         byteStream
     *         which consists of ADF formatted
     *         data
     */
    public static ByteArrayOutputStream getADFDataFromRawData(ByteArrayOutputStream raw)
    {
      ByteArrayOutputStream ADFbuffer = new ByteArrayOutputStream();
      byte buf[] = raw.toByteArray();

      byte ADF_START_BYTE = (byte) 0xC0;
      int pos = 0;
      while (pos < buf.length)
      {

        byte currentByte = buf[pos];
        if (currentByte == ADF_START_BYTE)
        {
          pos += 2;
        } else
        {
          if (pos + 2 >= buf.length)
          {
            break;
          }
          try
          {
            int LLL = combineBytes(buf[pos + 1], buf[pos + 2]);
            byte[] NNNN = Arrays.copyOfRange(buf, pos + 3, Math.min(buf.length, pos + 3 + LLL));
            ADFbuffer.write(NNNN);
            pos += (3 + LLL);

          } catch (IOException e)
          {
            e.printStackTrace();
          }
        }
      }
      return ADFbuffer;
    }

    /**
     * From the raw data, gives the ASCII data. Take length in mind while handling raw data or data from barcode event
     * 
     * @return
     *         ADFbuffer
     *         byteStream
     *         which consists of ASCII formatted
     *         data
     */
    public static ByteArrayOutputStream getASCIIDataFromRawData(ByteArrayOutputStream raw)
    {
      ByteArrayOutputStream ADFbuffer = new ByteArrayOutputStream();
      byte buf[] = raw.toByteArray();

      byte ADF_START_BYTE = (byte) 0xC0;
      int DFBS = 0x01;
      int pos = 0;
      while (pos < buf.length)
      {

        byte currentByte = buf[pos];
        if (currentByte == ADF_START_BYTE)
        {
          pos += 2;
        } else if (pos + 2 >= buf.length)
        {
          break;
        } else if (currentByte == DFBS)
        {
          try
          {
            int LLL = combineBytes(buf[pos + 1], buf[pos + 2]);
            byte[] NNNN = Arrays.copyOfRange(buf, pos + 3, Math.min(buf.length, pos + 3 + LLL));
            ADFbuffer.write(NNNN);
            pos += (3 + LLL);
          } catch (IOException e)
          {
            e.printStackTrace();
          }
        } else
        {
          // skip any other block
          int LLL = combineBytes(buf[pos + 1], buf[pos + 2]);
          pos += (3 + LLL);
        }
      }
      return ADFbuffer;
    }

    // get actual decode data type supported by plus
    public static int getDecodeDataType(ScanBuffer decodebuffer)
    {
      return decodebuffer.getData()[0];
    }
  }

  private static class SsiPayloadExtractor
  {
    static byte[] extractPayload(ScanBuffer buffer, int pos, int packetNumber)
    {
      byte data[] = new byte[pos];
      for (int j = 0; j < data.length; j++)
      {
        if (packetNumber == 0)
          data[j] = (byte) buffer.getData()[j + 7];
        else
          data[j] = (byte) buffer.getData()[j + 1];
      }
      return data;
    }
  }

  private static class SsiPlusPayloadExtractor
  {
    static byte[] extractPayload(ScanBuffer buffer, int pos, int packetNumber)
    {
      if (packetNumber == 0)
        pos += 3;// the first packet carries 3 extra bytes
      byte data[] = new byte[pos];
      for (int j = 0; j < data.length; j++)
      {
        if (packetNumber == 0)
          data[j] = (byte) buffer.getData()[j + 7];
        else
          data[j] = (byte) buffer.getData()[j + 1];
      }
      return data;
    }
  }

  int getInterfaceVersion()
  {
    return interfaceVersion;
  }

  private int interfaceVersion;

  @Override
  boolean supportsSsiPlus()
  {
    return isSsiPlusSupport();
  }

  public BluetoothLEScanner initConnection(String SerialNo, String ModelNo, String ProductNo, SDKHandler Handler)
  {
    setScannerModel(ModelNo);
    setScannerHWSerialNumber(SerialNo);
    setConnectionType(DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_LE);
    setScannerId("1");
    setSdkHandler(Handler);
    return this;
  }

  public void sendWaitConfig()
  {

    ArrayList<ScannerAttribute> attrList = new ArrayList<ScannerAttribute>();
    ScannerAttribute Attr = null;

    String path = "1698";
    char type = 'W';
    int valueMSB = 8000;
    byte valueLSB = 0x00;

    Attr = new ScannerAttribute(Integer.parseInt(path), type, valueMSB, valueLSB);
    attrList.add(Attr);

    executeCommand(new ScannerMessage((short) 5, attrList));

  }

  @Override
  DCSSDK_RESULT processInterfaceCommand(ScannerMessage scannerMessage, ByteArrayBuilder byteArrayBuilder, boolean flag)
  {
    switch (scannerMessage.getOpcode())
    {
      case 1:
      {
        if (1 != sendMgmtCommand(scannerMessage.toByteArray(), true, false))
        {
          return DCSSDK_RESULT_FAILURE;
        }
        byteArrayBuilder.append(mgmtDataBuffer.toByteArray());
        mgmtDataBuffer.reset();
        byteArrayBuilder.setOpcode((short) 1);
        break;
      }
      case 2:
      {

        byte payload[] = scannerMessage.toByteArray();
        DebugConfig.log(TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_GET payload " + DebugConfig.bytesToString(payload));
        if (1 != sendMgmtCommand(scannerMessage.toByteArray(), true, false))
        {
          return DCSSDK_RESULT_FAILURE;
        }
        byteArrayBuilder.append(mgmtDataBuffer.toByteArray());
        mgmtDataBuffer.reset();
        byteArrayBuilder.setOpcode((short) 2);
        break;
      }
      case 4:
      {
        if (1 != sendMgmtCommand(scannerMessage.toByteArray(), true, false))
        {
          return DCSSDK_RESULT_FAILURE;
        }
        byteArrayBuilder.append(mgmtDataBuffer.toByteArray());
        mgmtDataBuffer.reset();
        byteArrayBuilder.setOpcode((short) 4);
        break;
      }
      case 5:
      case 6:
      {

        if (1 != sendMgmtCommand(scannerMessage.toByteArray(), true, false))
        {
          return DCSSDK_RESULT_FAILURE;
        }
        byteArrayBuilder.append(mgmtDataBuffer.toByteArray());
        mgmtDataBuffer.reset();
        byteArrayBuilder.setOpcode(scannerMessage.getOpcode());
        break;
      }
      case 32:
      {
        if (1 != sendMgmtCommand(scannerMessage.toByteArray(), true, false))
        {
          return DCSSDK_RESULT_FAILURE;
        }
        byteArrayBuilder.append(mgmtDataBuffer.toByteArray());
        mgmtDataBuffer.reset();
        byteArrayBuilder.setOpcode((short) 32);
        break;
      }
      case 100:
      {
        byte payload[] = scannerMessage.toByteArray();
        DebugConfig.log(TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD payload " + DebugConfig.bytesToString(payload));
        if (1 != sendMgmtCommandWithTimeout(scannerMessage.toByteArray(), scannerMessage.getEnabled(), false,
            scannerMessage.getDataLength()))
        {
          return DCSSDK_RESULT_FAILURE;
        }
        byteArrayBuilder.append(mgmtDataBuffer.toByteArray());
        DebugConfig.log(TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD response " + DebugConfig.bytesToString(byteArrayBuilder.toByteArray()));
        mgmtDataBuffer.reset();
        byteArrayBuilder.setOpcode((short) 100);
        break;
      }
      case 101:
      {
        if (1 != sendMgmtCommand(scannerMessage.toByteArray(), true, false))
        {
          return DCSSDK_RESULT_FAILURE;
        }
        byteArrayBuilder.append(mgmtDataBuffer.toByteArray());
        mgmtDataBuffer.reset();
        byteArrayBuilder.setOpcode((short) 101);
        break;
      }
      case 2002:
      {
        if (1 != sendAimOff())
        {
          return DCSSDK_RESULT_FAILURE;
        }
        break;
      }
      case 2003:
      {
        if (1 != sendAimOn())
        {
          return DCSSDK_RESULT_FAILURE;
        }
        break;
      }
      case 2011:
      {
        if (1 != sendPullTrigger())
        {
          return DCSSDK_RESULT_FAILURE;
        }
        break;
      }
      case 2012:
      {
        if (1 != sendReleaseTrigger())
        {
          return DCSSDK_RESULT_FAILURE;
        }
        break;
      }
      case 2013:
      {
        if (1 != sendScanDisable())
        {
          return DCSSDK_RESULT_FAILURE;
        }
        break;
      }
      case 2014:
      {
        if (1 != sendScanEnable())
        {
          return DCSSDK_RESULT_FAILURE;
        }
        break;
      }
      case 2020:
      {
        if (1 != vibrationFeedback())
        {
          return DCSSDK_RESULT_FAILURE;
        }
        break;
      }
      case 6000:
      {
        int param = Integer.parseInt((String) ((ScannerAttribute) scannerMessage.getList().get(0)).getValue());
        if ((param >= 42) && (param <= 48) && flag)
        {
          switch (param)
          {
            case 46:
            {
              if (1 != ledOff('\u0004'))
              {
                return DCSSDK_RESULT_FAILURE;
              }
              break;
            }
            case 48:
            {
              if (1 != ledOff('\u0002'))
              {
                return DCSSDK_RESULT_FAILURE;
              }
              break;
            }
            case 42:
            {
              if (1 != ledOff('\u0001'))
              {
                return DCSSDK_RESULT_FAILURE;
              }
              break;
            }
            case 43:
            {
              if (1 != ledOn('\u0001'))
              {
                return DCSSDK_RESULT_FAILURE;
              }
              break;
            }
            case 47:
            {
              if (1 != ledOn('\u0002'))
              {
                return DCSSDK_RESULT_FAILURE;
              }
              break;
            }
            case 45:
            {
              if (1 != ledOn('\u0004'))
              {
                return DCSSDK_RESULT_FAILURE;
              }
              break;
            }
            default:
              return DCSSDK_RESULT_FAILURE;
          }
        } else if ((param >= 0) && (param <= 26) && flag)
        {
          if (1 != sendSoundBeeper((char) param))
          {
            return DCSSDK_RESULT_FAILURE;
          }
        } else
        {
          if (1 != sendMgmtParam((byte) param))
          {
            return DCSSDK_RESULT_FAILURE;
          }
          mgmtDataBuffer.reset();
        }
        break;
      }
      default:
      {
        return DCSSDK_RESULT_FAILURE;
      }
    }
    return DCSSDK_RESULT_SUCCESS;
  }

  @Override
  DCSSDK_RESULT fasterFirmwareUpdate(byte[] fileContent, boolean uploadCede)
  {
    DCSSDK_RESULT result = DCSSDK_RESULT_FAILURE;
    Log.e(logTag, "Try to perform faster firmware update with BLE connection. This is not supported yet");
    return result;
  }

  public void setGatt(BluetoothGatt gatt)
  {
    this.gatt = gatt;
  }

  public void setDataCharacteristic(BluetoothGattCharacteristic dataCharacteristic)
  {
    this.dataCharacteristic = dataCharacteristic;
  }

  boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] b)
  {
    try
    {
      Log.i(logTag, "writeCharacteristic: started.");
      writeLatch = new CountDownLatch(1);
      characteristic.setValue(b);
      boolean success = false;
      int i = 0;
      while (i++ <= 3)
      {
        success = gatt.writeCharacteristic(characteristic);
        if (success)
        {
          break;
        }
      }
      if (success)
      {
        Log.i(logTag, "writeCharacteristic: Write success. waiting.");
        success = writeLatch.await(5, TimeUnit.SECONDS);
        if (success)
        {
          Log.i(logTag, "writeCharacteristic: waiting completed. Write successful. ");
          return true;
        } else
        {
          Log.i(logTag, "writeCharacteristic: Timeout occurred");
          return false;
        }
      } else
      {
        Log.i(logTag, "writeCharacteristic: Write Failed.");
        return false;
      }

    } catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

  public void setCreditCharacteristic(BluetoothGattCharacteristic creditCharacteristic)
  {
    this.creditCharacteristic = creditCharacteristic;
  }

  protected void readDataFromScanner(byte[] data, int length)
  {
    char mcData;
    if (data == null || length < 2)
    {
      return;
    }
    length = Math.min(length, data.length);
    length -= 2; // Remove the two leading bytes
    byte[] answer = new byte[length];
    System.arraycopy(data, 2, answer, 0, length);
    data = answer;
    DebugConfig.log(TYPE_DEBUG, "readDataFromScanner processing buffer ", DebugConfig.bytesToString(data));
    // Short delta commands are handled separately
    if (data.length >= 2)// Two byte command
    {
      char marker = (char) (data[1] & 0xff);
      if (isDeltaCommandChar(marker))
      {
        processDeltaCommand(data, length);
        return;
      }
    }
    int state = 0;

    ScanBuffer buffer = null;
    for (int i = 0; i < length; i++)
    {
      // Read a char from input
      mcData = (char) (data[i] & 0xff);

      switch (state)
      {
        case 0:
        { /* length */
          buffer = new ScanBuffer();
          buffer.setCapacity(mcData);// Size
          if ((buffer.getCapacity() < 4) || (buffer.getCapacity()) > 255)
          {
            state = 7;
            i--;
            break;
          }
          buffer.setPosition(65536);
          buffer.setPosition(buffer.getPosition() - mcData);
          state = 1;
          break;
        }

        case 1:
        { /* opcode */
          buffer.setOffset(mcData); // OpCode
          buffer.setPosition(buffer.getPosition() - mcData);
          state = 2;
          break;
        }

        case 2:
        {
          buffer.writeChar(mcData);
          buffer.setPosition(buffer.getPosition() - mcData);
          state = 3;
          break;
        }

        case 3:
        { /* status */
          buffer.setMarker(mcData);
          buffer.setPosition(buffer.getPosition() - mcData);
          state = 4;
          if (buffer.getCapacity() == 4)
            state = 5;
          buffer.setCount(4);
          break;
        }

        case 4:
        { /* payload */
          buffer.getData()[buffer.getCount() - 4] = mcData;
          buffer.setCount(buffer.getCount() + 1);
          buffer.setPosition(buffer.getPosition() - mcData);
          if (buffer.getCount() == buffer.getCapacity())
          {
            state = 5;
          }
          break;
        }

        case 5:
        { /* checksum high byte */
          buffer.getData()[buffer.getCount() - 4] = 0;
          buffer.setLimit(mcData << 8);
          state = 6;
          break;
        }

        case 6:
        { /* checksum low byte */
          buffer.setLimit(buffer.getLimit() | mcData);
          if (buffer.getLimit() == buffer.getPosition())
          {
            dispatchPacket(buffer);
          }
          if (length > i + 1)
          {
            DebugConfig.log(TYPE_DEBUG, logTag, "RECEIVED DATA CONTAINS MORE THAN ONE SSI PACKET");
            state = 0;
          }
          break;
        }
        case 7:
        { /* invalid length: stop processing */
          length = 0;
          break;
        }

      }
    }

  }

  boolean sendConnectionCredits(int credit)
  {
    char a[] = new char[2];
    boolean status = false;
    a[0] = (char) (credit & 0xff);
    a[1] = (char) (credit >> 8);
    try
    {
      DebugConfig.log(TYPE_DEBUG, logTag, "sendConnectionCredits: writeCharacteristic Data = " + DebugConfig.bytesToString(String.valueOf(a, 0, 2).getBytes("ISO-8859-1")));
      status = writeCharacteristic(creditCharacteristic, String.valueOf(a, 0, 2).getBytes("ISO-8859-1"));

      if (status)
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "sendConnectionCredits:successful ");
        BluetoothLECredits.credits = 60;
      } else
      {
        DebugConfig.log(TYPE_DEBUG, logTag, "sendConnectionCredits:failed ");
      }
    } catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return status;
  }

  private boolean isSsiPlusSupport()
  {
    return ssiPlusSupported;
  }

  public void setSsiPlusSupport(boolean value)
  {
    ssiPlusSupported = value;
  }

  private boolean isDeltaCommandChar(char c)
  {
    return (c == 'p' || c == 'r' || c == '\u0093');
  }

  @Override
  public void cleanUp()
  {
  }
}
