/*
 * Exposes a content provider whose operations are all carried out by managed code. The constructor
 * activates the managed peer, and each of the six provider methods (query, insert, update, delete,
 * getType, onCreate) passes its arguments unchanged to a matching native method. Each returns that
 * native method's result as is, so row counts, URIs, cursors and MIME types all come from the
 * managed side.
 */
package garbevan;

public class AisinoPinpadContentProvider
	extends android.content.ContentProvider
	implements
		mono.android.IGCUserPeer
{

	public AisinoPinpadContentProvider ()
	{
		super ();
		if (getClass () == AisinoPinpadContentProvider.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Pinpad.AisinoPinpadContentProvider, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}


	@Override
	public int delete (android.net.Uri uri, java.lang.String selection, java.lang.String[] selectionArgs)
	{
		return n_delete (uri, selection, selectionArgs);
	}

	private native int n_delete (android.net.Uri uri, java.lang.String selection, java.lang.String[] selectionArgs);


	@Override
	public java.lang.String getType (android.net.Uri uri)
	{
		return n_getType (uri);
	}

	private native java.lang.String n_getType (android.net.Uri uri);


	@Override
	public android.net.Uri insert (android.net.Uri uri, android.content.ContentValues values)
	{
		return n_insert (uri, values);
	}

	private native android.net.Uri n_insert (android.net.Uri uri, android.content.ContentValues values);


	/**
	 * The platform calls onCreate when it starts the provider, and the boolean from native code is
	 * returned directly as the success flag.
	 */
	@Override
	public boolean onCreate ()
	{
		return n_onCreate ();
	}

	private native boolean n_onCreate ();


	@Override
	public android.database.Cursor query (android.net.Uri uri, java.lang.String[] projection, java.lang.String selection, java.lang.String[] selectionArgs, java.lang.String sortOrder)
	{
		return n_query (uri, projection, selection, selectionArgs, sortOrder);
	}

	private native android.database.Cursor n_query (android.net.Uri uri, java.lang.String[] projection, java.lang.String selection, java.lang.String[] selectionArgs, java.lang.String sortOrder);


	@Override
	public int update (android.net.Uri uri, android.content.ContentValues values, java.lang.String selection, java.lang.String[] selectionArgs)
	{
		return n_update (uri, values, selection, selectionArgs);
	}

	private native int n_update (android.net.Uri uri, android.content.ContentValues values, java.lang.String selection, java.lang.String[] selectionArgs);

	/**
	 * Keeps references registered by the managed runtime reachable from this provider until they
	 * are cleared.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated; a list that is still null because nothing was ever
	 * added is left as is.
	 */
	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
