/*
 * Mutable holder for one GPI port's index, its enabled flag and its PORT_STATE.
 */
package com.zebra.rfid.api3;

public class GPI
{
		private PORT_STATE portState;
		private int index;
		private boolean isEnabled;
		
		/**
		 * Note the argument order: state fills isEnabled and type fills portState. No argument is
		 * checked.
		 */
		public GPI(int index, boolean state, PORT_STATE type)
		{
			this.portState = type;
			this.index = index;
			this.isEnabled = state;
		}
		
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		public boolean getIsEnabled() {
			return isEnabled;
		}
		public void setIsEnabled(boolean isEnabled) {
			this.isEnabled = isEnabled;
		}
		public PORT_STATE getPortState() {
			return portState;
		}
		public void setPortState(PORT_STATE portState) {
			this.portState = portState;
		}
}
