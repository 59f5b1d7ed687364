package com.rfid.rxobserver;

import com.rfid.rxobserver.bean.RXInventoryTag;
import com.rfid.rxobserver.bean.RXOperationTag;

/**
 * Stand-in for the observer of the RFID module SDK: not the real SDK; see README. The module
 * stand-in reports through the public deliver methods, which call the callbacks.
 */
public class RXObserver {
    protected void onInventoryTag(RXInventoryTag tag) {
    }

    protected void onInventoryTagEnd(RXInventoryTag.RXInventoryTagEnd tagEnd) {
    }

    protected void onOperationTag(RXOperationTag tag) {
    }

    protected void onOperationTagEnd(int operationTagCount) {
    }

    protected void onExeCMDStatus(byte cmd, byte status) {
    }

    protected void refreshSetting(ReaderSetting readerSetting) {
    }

    protected void onInventory6BTag(byte address, String uid) {
    }

    protected void onRead6BTag(byte address, String data) {
    }

    protected void onWrite6BTag(byte address, byte writeLen) {
    }

    protected void onLock6BTag(byte address, byte status) {
    }

    protected void onLockQuery6BTag(byte address, byte status) {
    }

    protected void onInventory6BTagEnd(int tagCount) {
    }

    public void deliverInventory(Iterable<RXInventoryTag> tags, RXInventoryTag.RXInventoryTagEnd end) {
        for (RXInventoryTag tag : tags) {
            onInventoryTag(tag);
        }
        onInventoryTagEnd(end);
    }

    public void deliverOperation(RXOperationTag tag) {
        onOperationTag(tag);
        onOperationTagEnd(1);
    }

    public void deliverStatus(byte cmd, byte status) {
        onExeCMDStatus(cmd, status);
    }

    public void deliverSetting(ReaderSetting setting) {
        refreshSetting(setting);
    }

    public void deliverInventory6B(byte address, java.util.List<String> uids) {
        for (String uid : uids) {
            onInventory6BTag(address, uid);
        }
        onInventory6BTagEnd(uids.size());
    }

    public void deliverRead6B(byte address, String data) {
        onRead6BTag(address, data);
    }

    public void deliverWrite6B(byte address, byte writeLen) {
        onWrite6BTag(address, writeLen);
    }

    public void deliverLock6B(byte address, byte status) {
        onLock6BTag(address, status);
    }

    public void deliverLockQuery6B(byte address, byte status) {
        onLockQuery6BTag(address, status);
    }
}
