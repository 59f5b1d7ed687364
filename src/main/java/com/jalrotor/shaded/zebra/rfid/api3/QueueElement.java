/*
 * Node of a doubly linked list holding one payload object, with prev and next null until linked.
 * Its toString reports only whether each link is set, never the neighbouring nodes.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class QueueElement {

    QueueElement next=null;
    QueueElement prev=null;
    Object obj;

    QueueElement(Object obj) {
        this.obj = obj;
    }


    @Override
    public String toString() {
        return "QueueElement[" +
                "obj=" + obj + (prev == null ? " null" : " prev") + (next != null ? " next" : " null") + ']';
    }
}
