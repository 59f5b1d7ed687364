/*
 * Stand-in for the .NET for Android runtime (the host that loads the app's Java peers). Not the
 * runtime itself: see README.md.
 */
package mono.android;

/** A Java object whose managed peer holds references that the Java collector must keep alive. */
public interface IGCUserPeer
{
	void monodroidAddReference (java.lang.Object obj);
	void monodroidClearReferences ();
}
