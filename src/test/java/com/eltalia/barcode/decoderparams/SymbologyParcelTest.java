/*
 * Checks that each settings class named by a SymbologyType, and UserPreference, comes out of a
 * Parcel equal to what went in, both freshly built and after SetIneffective. throughParcel writes
 * the object, rewinds, rebuilds it through the class's CREATOR and asserts every written byte was
 * read. compare calls the class's own Compare method by reflection, so no common type is needed
 * for it.
 */
package com.eltalia.barcode.decoderparams;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.SymbologyType;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each settings class crosses the binder as a Parcel: it must come out whole, both as it starts
 * and once SetIneffective has marked it unsupported.
 */
@RunWith(RobolectricTestRunner.class)
public class SymbologyParcelTest {
	private static Parcelable throughParcel(Parcelable value) throws Exception {
		Parcel parcel = Parcel.obtain();
		value.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// CREATOR is the static field Parcelable classes must declare; reading it by reflection
		// lets one helper serve every class.
		Parcelable.Creator<?> creator = (Parcelable.Creator<?>) value.getClass().getField("CREATOR").get(null);
		Parcelable copy = (Parcelable) creator.createFromParcel(parcel);
		// Bytes left over mean createFromParcel reads fewer values than writeToParcel writes, even
		// when the compared fields happen to match.
		assertTrue(value.getClass() + " reads all it wrote", parcel.dataAvail() == 0);
		parcel.recycle();
		return copy;
	}

	private static boolean compare(Object a, Object b) throws Exception {
		// getMethods includes inherited public methods; the first one named Compare is the one
		// invoked.
		for (Method method : a.getClass().getMethods()) {
			if (method.getName().equals("Compare")) {
				return (Boolean) method.invoke(a, b);
			}
		}
		throw new AssertionError(a.getClass() + " has no Compare");
	}

	@Test
	public void everySymbologyGoesThroughParcelAndSetIneffectiveHolds() throws Exception {
		for (SymbologyType type : SymbologyType.values()) {
			// Each enum constant name must equal a class name in this package; a constant without
			// one ends the test with ClassNotFoundException.
			Class<?> cls = Class.forName(getClass().getPackage().getName() + "." + type.name());
			SymbologyInterface fresh = (SymbologyInterface) cls.getDeclaredConstructor().newInstance();
			SymbologyInterface ineffective = (SymbologyInterface) cls.getDeclaredConstructor().newInstance();
			ineffective.SetIneffective();

			assertTrue(type.name(), fresh.GetSymbologyType() == type);
			assertTrue(type.name(), compare(throughParcel((Parcelable) fresh), fresh));
			assertTrue(type.name(), compare(throughParcel((Parcelable) ineffective), ineffective));
			// SetIneffective has to change at least one field that Compare checks, otherwise the
			// two parcel checks above could pass on identical objects.
			assertFalse(type.name(), compare(ineffective, fresh));
		}
	}

	@Test
	public void userPreferenceGoesThroughParcel() throws Exception {
		UserPreference preference = new UserPreference();
		preference.timeoutAimMode = 250;
		assertTrue(((UserPreference) throughParcel(preference)).Compare(preference));
		UserPreference ineffective = new UserPreference();
		ineffective.SetIneffective();
		assertTrue(((UserPreference) throughParcel(ineffective)).Compare(ineffective));
		assertFalse(ineffective.Compare(preference));
	}
}
