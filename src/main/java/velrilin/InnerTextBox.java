/*
 * Material text input field whose text, selection, editor-action, key and touch callbacks are all
 * handled by a managed object. Each constructor calls the matching TextInputEditText constructor
 * and then activates the managed peer for this exact class only. The boolean callbacks return the
 * managed result unchanged.
 */
package velrilin;

public class InnerTextBox
	extends com.google.android.material.textfield.TextInputEditText
	implements
		mono.android.IGCUserPeer
{

	public InnerTextBox (android.content.Context context)
	{
		super (context);
		if (getClass () == InnerTextBox.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.InnerTextBox, Seldaren.CompactForms", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	public InnerTextBox (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == InnerTextBox.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.InnerTextBox, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}


	public InnerTextBox (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == InnerTextBox.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.InnerTextBox, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}


	/**
	 * The argument s is the whole current text, in which the lengthAfter characters starting at
	 * start replaced lengthBefore old ones. For example, typing one letter at the end of "ab"
	 * gives start 2, lengthBefore 0 and lengthAfter 1.
	 */
	public void onTextChanged (java.lang.CharSequence s, int start, int lengthBefore, int lengthAfter)
	{
		n_onTextChanged (s, start, lengthBefore, lengthAfter);
	}

	private native void n_onTextChanged (java.lang.CharSequence s, int start, int lengthBefore, int lengthAfter);


	/**
	 * When only a cursor is shown, selStart equals selEnd.
	 */
	public void onSelectionChanged (int selStart, int selEnd)
	{
		n_onSelectionChanged (selStart, selEnd);
	}

	private native void n_onSelectionChanged (int selStart, int selEnd);


	/**
	 * The actionCode is an EditorInfo IME action value, such as the Done or Next key on a soft
	 * keyboard.
	 */
	public void onEditorAction (int actionCode)
	{
		n_onEditorAction (actionCode);
	}

	private native void n_onEditorAction (int actionCode);


	/**
	 * Returns whether the key was handled; the base EditText key behaviour runs only if the
	 * managed code invokes it.
	 */
	public boolean onKeyDown (int keyCode, android.view.KeyEvent e)
	{
		return n_onKeyDown (keyCode, e);
	}

	private native boolean n_onKeyDown (int keyCode, android.view.KeyEvent e);


	/**
	 * Key-up events follow the same rule, with the managed result reporting whether the release
	 * was handled.
	 */
	public boolean onKeyUp (int keyCode, android.view.KeyEvent e)
	{
		return n_onKeyUp (keyCode, e);
	}

	private native boolean n_onKeyUp (int keyCode, android.view.KeyEvent e);


	/**
	 * Cursor placement and text selection by touch depend on the managed code, since the base
	 * touch handling is not called from this Java method.
	 */
	public boolean onTouchEvent (android.view.MotionEvent event)
	{
		return n_onTouchEvent (event);
	}

	private native boolean n_onTouchEvent (android.view.MotionEvent event);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
