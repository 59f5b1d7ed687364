/*
 * Bundles thirteen public fields of memory, tag-parameter and other types, and has no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class e1
{
	public MemoryRange a;
	public TagMemoryParams b;
	public u0 c;
	public r0 d;
	public MemoryRangeSpec e;
	public c1 f;
	public a1 g;
	public b1 h;
	public x0 i;
	public n0 j;
	public o0 k;
	public s l;
	public t1 m;
}
