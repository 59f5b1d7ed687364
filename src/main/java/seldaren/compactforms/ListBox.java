/*
 * Binds a ListView to a list box object that lives in managed code. Loading the class registers it
 * with the Mono runtime. Each constructor first builds the ListView, then, for this exact class,
 * asks the runtime to create the paired managed object from the same arguments. The reference list
 * keeps Java objects reachable for as long as this peer lives.
 */
package seldaren.compactforms;

/**
 * Java peer of the managed list box: a ListView whose items come from managed code.
 */
public class ListBox
	extends android.widget.ListView
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Runs once, when the class loads, so the managed type is bound before any constructor
		// calls Activate.
		mono.android.Runtime.register ("Seldaren.CompactForms.ListBox, Seldaren.CompactForms", ListBox.class, __md_methods);
	}

	public ListBox (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		// For a subclass instance the exact-class check fails, so this managed type is not
		// activated here.
		if (getClass () == ListBox.class) {
			// The signature string names one managed type per argument, separated by colons, in
			// the order of the array: Context, attribute set and the two style ints.
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.ListBox, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
		}
	}

	public ListBox (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == ListBox.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.ListBox, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}

	public ListBox (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == ListBox.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.ListBox, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}

	public ListBox (android.content.Context context)
	{
		super (context);
		if (getClass () == ListBox.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.ListBox, Seldaren.CompactForms", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}

	private java.util.ArrayList refList;
	/**
	 * The list is created on first use, and it keeps duplicates as added.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing before any reference was added is a no-op.
		if (refList != null)
			refList.clear ();
	}
}
