/*
 * Maps fields marked with SettingsField between live objects, JSON and an Android editor form by
 * reflection: store(Object, Context) writes them to JSON, loadFromJson reads that JSON back, bind
 * builds a labelled editor row for each visible field, and store(ViewGroup) copies edited values
 * back into the objects. Every walk starts at the object's own class and climbs the superclasses
 * up to Object, and nested objects are handled by recursion in all four directions. In the JSON
 * each field is an entry keyed by its SettingsField name, and its item holds value, type, options
 * and description. Form rows carry an EditorInfo tag and keep the label at child 0 and the editor
 * at child 1, which is the layout store(ViewGroup) reads, so bind must build the form before it is
 * read back.
 */
package settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.corelibrary.R;

/**
 * The pick-icon touch listener in bind consumes the tap without calling performClick, and this
 * lint suppression covers that.
 */
@SuppressLint("ClickableViewAccessibility")
public class AppSettings {

    /**
     * These are the keys inside each per-field JSON item; setValue writes all four, while
     * loadFromJson reads only the value key and ignores the rest.
     */
    private static final String DESCRIPTION_TAG = "description";
    private static final String OPTIONS_TAG     = "options";
    private static final String VALUE_TAG       = "value";
    private static final String TYPE_TAG        = "type";


    /**
     * Parses the text and hands it to the JSONObject overload; returns false when obj or json is
     * null or the text is not a JSON object.
     */
    public static boolean loadFromJson(Object obj, String json){
        if ( obj!=null && json!=null ){
            try {
                return loadFromJson(obj, new JSONObject(json));
            }
            catch (JSONException e){
                return false;
            }
        }
        return false;
    }

    /**
     * Copies into obj the value item of each annotated field whose SettingsField name is a key of
     * json, converting by the field's declared type. Fields with no matching key, or whose item
     * lacks a value, keep their current contents. A field that fails to convert is logged and
     * skipped, so the result is true whenever obj and json are non-null, even if some fields
     * failed.
     */
    public static boolean loadFromJson(Object obj, JSONObject json){
        if ( obj!=null && json!=null ){

            Class cls = obj.getClass();
            // getDeclaredFields sees only one class at a time, so the loop climbs the superclass
            // chain to pick up inherited annotated fields, private ones included.
            while (cls != Object.class) {
                Field[] fields = cls.getDeclaredFields();
                for ( Field f : fields ) {
                    if (f.isAnnotationPresent(SettingsField.class)) {
                        Class fvt = f.getType();
                        SettingsField sf = f.getAnnotation(SettingsField.class);
                        // The JSON key is the SettingsField name, not the Java field name.
                        if ( json.has(sf.name()) ){
                            try{
                                JSONObject item = json.getJSONObject(sf.name());
                                // Skipping here leaves the field's current value in place as its
                                // default.
                                if ( !item.has(VALUE_TAG) ){
                                    continue;
                                }
                                // Settings fields may be private, and set would fail on them
                                // without this.
                                f.setAccessible(true);

                                // Branch order matters: the scalar, String and List checks come
                                // first, and the Object test at the end matches any reference
                                // type, so a new type must be added above it or it will be treated
                                // as a nested object.
                                if ( fvt==Integer.class || fvt==int.class ){
                                    f.set(obj, item.getInt(VALUE_TAG));
                                }
                                else
                                if ( fvt==Long.class || fvt==long.class ){
                                    f.set(obj, item.getLong(VALUE_TAG));
                                }
                                else
                                if ( fvt==Boolean.class || fvt==boolean.class ){
                                    f.set(obj, item.getBoolean(VALUE_TAG));
                                }
                                else
                                if ( fvt==Byte.class || fvt==byte.class ){
                                    // The JSON number is read as an int and then narrowed, so 200
                                    // becomes -56 and 300 becomes 44.
                                    f.set(obj, (byte)item.getInt(VALUE_TAG));
                                }
                                else
                                if ( String.class.isAssignableFrom(fvt) ){
                                    // String is final, so this matches only String fields.
                                    f.set(obj, item.getString(VALUE_TAG));
                                }
                                else
                                if ( List.class.isAssignableFrom(fvt) ){
                                    // Elements are appended to the list the field already holds,
                                    // so the field must be non-null before loading and any entries
                                    // it already has are kept; a null list throws, and the field
                                    // is logged as a load error.
                                    List fvl = (List)f.get(obj);
                                    JSONArray l = item.getJSONArray(VALUE_TAG);
                                    for ( int i=0; i<l.length(); i++ ){
                                        JSONObject json_data = l.getJSONObject(i);
                                        // The element kind comes from sf.type(), not from the
                                        // list's generic type, and each array entry must be an
                                        // object of the form {"value": x}. For "byte" the int is
                                        // masked to its low 8 bits first, so 511 becomes 255 and
                                        // then -1.
                                        String vt = sf.type();
                                        if ( "int".equals(vt) )
                                            fvl.add(json_data.getInt(VALUE_TAG));
                                        else
                                        if ( "long".equals(vt) )
                                            fvl.add(json_data.getLong(VALUE_TAG));
                                        else
                                        if ( "bool".equals(vt) )
                                            fvl.add(json_data.getBoolean(VALUE_TAG));
                                        else
                                        if ( "byte".equals(vt) )
                                            fvl.add((byte)(json_data.getInt(VALUE_TAG)&0xff));
                                        else
                                        if ( "string".equals(vt) )
                                            fvl.add(json_data.getString(VALUE_TAG));
                                        else{
                                            // Any other element type is built from
                                            // sf.elementClass() through its no-argument
                                            // constructor and filled recursively. An element that
                                            // cannot be created is logged and skipped, and the
                                            // rest of the array still loads.
                                            try {
                                                Object el = sf.elementClass().newInstance();
                                                loadFromJson(el, json_data);
                                                fvl.add(el);
                                            }
                                            catch (Exception e1){
                                                Log.e("RSCore", "Instance error", e1);
                                            }
                                        }
                                    }
                                }
                                else
                                if ( Object.class.isAssignableFrom(fvt) ){
                                    // Loads into the instance the field already holds; if that is
                                    // null, the recursive call just returns false and the field
                                    // stays null.
                                    JSONObject fjo = item.getJSONObject(VALUE_TAG);
                                    loadFromJson(f.get(obj), fjo);
                                }
                            }
                            catch (Exception e){
                                // Logs the class and settings name, then carries on with the next
                                // field.
                                Log.e("RSCore", "Load error "+cls.getName()+"."+sf.name(), e);
                            }
                        }
                    }
                }
                cls = cls.getSuperclass();
            }
            return true;
        }
        return false;
    }


    /**
     * Builds one field's JSON item holding options, description, value and type. A null value
     * yields an empty item, which loadFromJson then skips because it has no value key.
     */
    private static JSONObject setValue(Object value, SettingsField sf, Context ctx) throws JSONException {
        JSONObject data_item = new JSONObject();
        if ( value!=null ){
            // sf.options() is stored as its raw string, not parsed into JSON.
            data_item.put(OPTIONS_TAG, sf.options());
            // A non-zero descrId is resolved through ctx as a string resource and takes precedence
            // over the literal description; this is the only place ctx is used.
            if ( sf.descrId()!=0 ){
                data_item.put(DESCRIPTION_TAG, ctx.getString(sf.descrId()));
            }
            else
                data_item.put(DESCRIPTION_TAG, sf.description());
            // Детали значения
            Class vtc = value.getClass();
            // value comes from Field.get, so primitives arrive boxed, and the wrapper-class
            // comparisons are the ones that match.
            if ( vtc==Boolean.class || vtc==boolean.class ){ // Boolean
                data_item.put(VALUE_TAG, (boolean)value);
                data_item.put(TYPE_TAG, "bool");
            }
            else
            if ( vtc==Integer.class || vtc==int.class ){  // Integer
                data_item.put(VALUE_TAG, (int)value);
                data_item.put(TYPE_TAG, "int");
            }
            else
            if ( vtc==Long.class || vtc==long.class ){   // Long
                data_item.put(VALUE_TAG, (long)value);
                data_item.put(TYPE_TAG, "long");
            }
            else
            if ( vtc==Byte.class || vtc==byte.class ){   // Byte
                // A byte is written as a plain JSON number, for example -1, which loadFromJson
                // reads back through getInt.
                data_item.put(VALUE_TAG, (byte)value);
                data_item.put(TYPE_TAG, "byte");
            }
            else
            if ( String.class.isAssignableFrom(vtc) ){    // String
                data_item.put(VALUE_TAG, value.toString());
                // An explicit sf.type() such as "password" replaces "string" here; loadFromJson
                // decides by the field's Java type, so either tag reads back the same way.
                if ( sf.type().isEmpty() )
                    data_item.put(TYPE_TAG, "string");
                else
                    data_item.put(TYPE_TAG, sf.type());
            }
            else
            if ( List.class.isAssignableFrom(vtc) ){     // List
                // A number, boolean or string element is written as a {"value": element} item, as
                // loadFromJson reads the int, long, bool, byte and string lists; any other element
                // through store(), as an object made of its annotated fields.
                data_item.put(TYPE_TAG, "list");
                List vl = (List)value;
                JSONArray list = new JSONArray();
                for ( Object o : vl ){
                    if ( o instanceof Number || o instanceof Boolean || o instanceof String )
                        list.put(new JSONObject().put(VALUE_TAG, o));
                    else
                        list.put(store(o, ctx));
                }
                // The list item records no element type, so reading it back depends on the field's
                // sf.type() or elementClass.
                data_item.put(VALUE_TAG, list);
            }
            else
            if ( Object.class.isAssignableFrom(vtc) ){
                // Any other object becomes the JSON of its own annotated fields via store, tagged
                // with its fully qualified class name.
                data_item.put(VALUE_TAG, store(value, ctx));
                data_item.put(TYPE_TAG, vtc.getName());
            }
        }
        return data_item;
    }


    /**
     * Сохраняет поля класса с аннотацией {@link SettingsField} в JSON-представление
     * @param obj   Объект, поля которого подлежат сохранению
     * @return  Json-объект
     */
    public static JSONObject store(Object obj, Context ctx){
        // Returns an empty object for a null obj. Each annotated field becomes the entry
        // sf.name(). Subclasses are visited first and put replaces an existing key, so a
        // superclass field with the same name as a subclass field overwrites it: if both are named
        // "port", the superclass value is kept. A field whose item fails to build is logged and
        // left out.
        JSONObject data = new JSONObject();
        if ( obj!=null ){
            // Обработка всех полей класса
            Class cls = obj.getClass();
            while (cls != Object.class) {
                Field[] fields = cls.getDeclaredFields();
                for ( Field f : fields ) {
                    if (f.isAnnotationPresent(SettingsField.class)) {
                        try {
                            f.setAccessible(true);

                            SettingsField sf = f.getAnnotation(SettingsField.class);
                            Object value = f.get(obj);
                            JSONObject data_item = setValue(value, sf, ctx);
                            data.put(sf.name(), data_item);
                        }
                        catch (Exception e){
                            Log.e("RSCore", "Settings error ", e);
                        }
                    }
                }
                cls = cls.getSuperclass();
            }
        }
        return data;
    }


    /**
     * Top-level entry point, starting at indent level 0.
     */
    public static void bind(Object obj, ViewGroup host ){
        bind(obj, host, 0);
    }

    /**
     * Spinner adapter over a JSON array of {"k": id, "v": label} entries, used by bind for int
     * fields whose options declare type "list".
     */
    private static class SelectionAdapter extends BaseAdapter{

        private LayoutInflater inflater;
        private JSONArray data;

        public SelectionAdapter(Context ctx, JSONArray data){
            this.data = data;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return data.length();
        }

        @Override
        public JSONObject getItem(int position) {
            try {
                return data.getJSONObject(position);
            }
            catch (JSONException e){
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            try {
                // Uses the entry's "k" as the item id; when "k" is missing or not a number, the
                // position itself is the id, so the entries [{"v":"a"},{"v":"b"}] have ids 0 and
                // 1.
                return getItem(position).getLong("k");
            }
            catch (JSONException e){
                return position;
            }
        }

        /**
         * Linear scan for the first entry whose id equals id; returns -1 when none matches.
         */
        public int positionById(long id){
            int i=0;
            while (i<getCount()){
                if ( getItemId(i)==id ){
                    return i;
                }
                i++;
            }
            return -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when there is one; the cast below relies on
            // simple_spinner_item inflating to a TextView.
            if ( convertView==null )
                convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            // An entry without a "v" string leaves the view's text as it was.
            try {
                ((TextView)convertView).setText(getItem(position).getString("v"));
            }
            catch (JSONException e){
            }
            return convertView;
        }
    }


    /**
     * Tag that bind places on each row, naming the object and Field the row edits, so
     * store(ViewGroup) can write the value back.
     */
    private static class EditorInfo{
        private Object target;
        private Field field;

        public EditorInfo(Object on, Field fld){
            target = on;
            field = fld;
        }
    }


    /**
     * Walks the direct children of host, and for each row tagged with EditorInfo writes the
     * editor's value into the tagged field. Only int, boolean, String and nested-object rows are
     * written; fields of other types are left unchanged. It stops and returns false at the first
     * row that fails, and fields written before that keep their new values.
     */
    public static boolean store(ViewGroup host){
        for (int i = 0; i<host.getChildCount(); i++){
            View item = host.getChildAt(i);
            // Проверяем тег на возможность редактирования
            if ( item.getTag() instanceof EditorInfo) {
                // Rows without this tag, such as other views placed in host, are skipped.
                EditorInfo info = (EditorInfo)item.getTag(); // Редактируемое поле

                // Получим основной элемент редактора (строку, число и т.п.) здесь это index 1 на GroupView [index 0 это описание поля]
                Class vc = info.field.getType();
                // Child 1 is the editor, because bind adds the label first; it is null for a row
                // that got no editor.
                View ti = ((ViewGroup)item).getChildAt(1);
                try {

                    // A spinner row stores the selected entry's "k" id, narrowed to int. A text
                    // row is parsed with Integer.parseInt, so empty or non-numeric text such as ""
                    // or "12a" throws and makes the whole call return false.
                    if (Integer.class == vc || int.class == vc) { // TextView
                        if ( ti instanceof Spinner ){
                            Spinner tti = (Spinner)ti;
                            info.field.set(info.target, (int)tti.getSelectedItemId());
                        }
                        else
                            info.field.set(info.target, Integer.parseInt(((TextView)ti).getText().toString()));
                    }
                    else
                    if ( Boolean.class==vc || boolean.class==vc ){ // CheckBox
                        // For boolean fields, bind puts the CheckBox in the label slot and adds no
                        // editor, so the value is read from child 0.
                        ti = ((ViewGroup)item).getChildAt(0);
                        info.field.set(info.target, ((CheckBox)ti).isChecked());
                    }
                    else
                    if ( String.class.isAssignableFrom(vc) ){  // TextView
                        // With NotNull, text that is empty after trimming, such as "   ", rejects
                        // the form; the text that gets stored is not trimmed.
                        if (info.field.isAnnotationPresent(NotNull.class)){
                            if ( ((TextView)ti).getText().toString().trim().isEmpty() ){
                                return false;
                            }
                        }
                        info.field.set(info.target, ((TextView)ti).getText().toString());
                    }
                    else
                    if ( ti instanceof ViewGroup ){ // Вложенный объект
                        if ( !store((ViewGroup)ti) ){
                            return false;
                        }
                    }
                }
                catch (Exception e){
                    // Logs which field and view failed, then reports the failure to the caller.
                    Log.e("RSCore", "Error while reading "+info.target.getClass().getName()+"."+info.field.getName()+" from "+ti, e); // Что то пошло не так...
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Looks for a method with this name that takes one View, at any access level, starting at the
     * object's class and climbing the superclasses. The most derived declaration wins, and null
     * means none was found below Object.
     */
    private static Method findMethod(Object obj, String name){
        Class cls = obj.getClass();
        while(cls!=Object.class){
            try {
                return cls.getDeclaredMethod(name, View.class);
            }
            catch (NoSuchMethodException e){
                cls = cls.getSuperclass();
            }
        }
        return null;
    }


    /**
     * Appends to host one row for each visible annotated field of obj, sorted by SettingsField
     * order, each holding a label and an editor chosen by the field's type. level adds left
     * padding and grows by 4 for each level of nesting. Does nothing for a null obj.
     */
    public static void bind(Object obj, ViewGroup host, int level ){
        if ( obj!=null ){
            // Обработка всех полей класса
            Class cls = obj.getClass();

            Context ctx = host.getContext();

            // Перегружено добавление таким образом, чтоб упорядочить поля на основе аннотации
            ArrayList<Field> fields = new ArrayList<Field>(){
                // The overridden add keeps the list sorted by order: a field is inserted before
                // the first entry with a strictly larger order. With orders [1,3,3], a new 3 goes
                // to index 3 and a new 2 to index 1, so equal orders keep discovery order,
                // subclass fields first. The two-argument add it calls is not overridden, so there
                // is no recursion.
                @Override
                public boolean add(Field field) {
                    int order = field.getAnnotation(SettingsField.class).order();
                    int idx = 0;
                    boolean place = false;
                    while ( !place && idx < size() ){
                        place = order < get(idx).getAnnotation(SettingsField.class).order();
                        if ( !place )
                            idx++;
                    }
                    add(idx, field);
                    return true;
                }
            };
            while (cls != Object.class) {

                // Collects annotated fields from every class in the chain, not only from the
                // object's own class.
                Field[] cfd = cls.getDeclaredFields();
                for ( Field cf : cfd ) {
                    if (cf.isAnnotationPresent(SettingsField.class)) {
                        fields.add(cf);
                    }
                }
                cls = cls.getSuperclass();
            }
            // Final copy so the anonymous touch listener can capture the bound object.
            final Object fobj = obj;
            for ( Field f : fields ) {
                try {
                        SettingsField sf = f.getAnnotation(SettingsField.class);
                        // Hidden fields get no row, so store(ViewGroup) never writes them.
                        if ( sf.hidden() )
                            continue;
                        // Options must form a JSON object: an empty string becomes an empty
                        // object, and malformed text throws, which drops this field's row through
                        // the catch below.
                        JSONObject options = new JSONObject(sf.options().isEmpty()?" {}":sf.options());
                        f.setAccessible(true);
                        LinearLayout item = new LinearLayout(ctx);
                        // Left padding grows with nesting, for example 6 px at level 0 and 10 px
                        // one level down.
                        item.setPadding(6+level, 2, 6, 2);
                        item.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        TextView description = new TextView(ctx);

                        // store(ViewGroup) recognizes editable rows by this tag.
                        item.setTag(new EditorInfo(fobj, f));
                        Class vt = f.getType();
                        View editor = null;
                        if (String.class.isAssignableFrom(vt)) {

                            // Обычная строка
                            EditText text = new EditText(ctx);
                            // Only the presence of a "readonly" key matters, whatever its value.
                            if ( options.has("readonly") )
                                text.setInputType(InputType.TYPE_NULL);
                            
                            // "pick" names a method on the bound object that takes a View. When
                            // one is found, an end icon is added and tapping it calls that method
                            // with this EditText; otherwise the field stays a plain text box.
                            if ( options.has("pick") ){
                                Method pick = findMethod(obj, options.getString("pick"));
                                if ( pick!=null ){
                                    final Method method = pick;
                                    method.setAccessible(true);
                                    text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.browse, 0);
                                    text.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            // Fires on ACTION_UP only when the touch lands within
                                            // the width of the drawable at index 2, measured from
                                            // the right edge; for example, a 400 px wide field
                                            // with a 48 px icon reacts from x = 352.
                                            if ( event.getAction()==MotionEvent.ACTION_UP && event.getX()>=(v.getWidth()-((TextView)v).getCompoundDrawables()[2].getBounds().width()) ){
                                                try {
                                                    // Exceptions thrown by the pick method are
                                                    // discarded, and the tap is still consumed.
                                                    method.invoke(fobj, v);
                                                }
                                                catch (InvocationTargetException|IllegalAccessException e){
                                                }
                                                // Returning false for other touches lets the
                                                // EditText handle them as usual.
                                                return true;
                                            }
                                            return false;
                                        }
                                    });
                                }
                            }
                            // A null String shows as empty text.
                            text.setText((String) f.get(obj));
                            // Recognized types pick the keyboard variant; any other value keeps
                            // the default input type.
                            if ( !sf.type().isEmpty() ){
                                if ( "password".equals(sf.type()) )
                                    text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                else
                                if ( "pin".equals(sf.type()) )
                                    text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                else
                                if ( "uri".equals(sf.type()))
                                    text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                                else
                                if ( "email".equals(sf.type()) )
                                    text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            }
                            editor = text;
                        } else if (Boolean.class == vt || boolean.class == vt) { // checkbox editor

                            // Флажок заменяет подпись поля и сам показывает описание
                            CheckBox cb = new CheckBox(ctx);
                            // Unboxing the field value means a null Boolean throws, leaving this
                            // field without a row.
                            cb.setChecked((Boolean) f.get(obj));
                            // The checkbox takes the label slot, so the text set below becomes its
                            // caption and editor stays null.
                            description = cb;
                        } else
                        if (Integer.class == vt || int.class == vt) {

                            // Выбор значения из списка
                            if ( options.has("type") && "list".equals(options.getString("type"))){
                                // Options of the form {"type":"list","value":[{"k":1,"v":"One"},
                                // ...]} turn the int field into a spinner.
                                SelectionAdapter options_adapter = new SelectionAdapter(ctx, options.getJSONArray("value"));

                                Spinner list = new Spinner(ctx);
                                list.setAdapter(options_adapter);
                                // The field value is matched against the entries' "k" ids; for
                                // example, 5 among ids 1, 3 and 5 selects position 2.
                                int pos = options_adapter.positionById((Integer) f.get(obj));
                                list.setSelection(pos);
                                editor = list;

                            }
                            else {
                                EditText text = new EditText(ctx);
                                // A null Integer throws here, and the field gets no row.
                                text.setText(f.get(obj).toString());
                                text.setGravity(Gravity.END);
                                text.setInputType(InputType.TYPE_CLASS_NUMBER);
                                editor = text;
                            }
                        } else {
                            // Object то это будет view Group то мы скрываем вид
                            if (Object.class.isAssignableFrom(vt)) {

                                // Получаем Layout для ввода вспомогательных данных
                                final LinearLayout vg = new LinearLayout(ctx);
                                // Reference fields of any other type get a collapsible group
                                // filled by a recursive bind; primitives other than int and
                                // boolean, such as long, get only a label.
                                editor = vg;
                                vg.setOrientation(LinearLayout.VERTICAL);

                                Object vo = f.get(obj);
                                // A null field value leaves the group empty, since bind ignores
                                // null objects.
                                bind(vo, vg, level + 4);

                                vg.setVisibility(View.GONE);
                                // The label becomes a header that toggles the hidden group when
                                // tapped.
                                description.setBackgroundColor(0xFF3AFF57);
                                description.setTextSize(20);
                                // По нажатию мы можем управлять спойлером
                                description.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (vg.getVisibility() == View.VISIBLE) {
                                            vg.setVisibility(View.GONE);
                                        } else {
                                            vg.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                            }
                        }

                        // Label precedence is the string resource descrId, then description, then
                        // the settings name.
                        if (sf.descrId() != 0) {
                            description.setText(sf.descrId());
                        } else {
                            if (sf.description().isEmpty())
                                description.setText(sf.name());
                            else
                                description.setText(sf.description());
                        }
                        description.setPadding(6, 6, 6, 6);
                        // The label is added before the editor, so the row layout matches the
                        // indexes store(ViewGroup) reads.
                        item.addView(description, lParams);
                        if (editor != null) {
                            item.addView(editor, lParams);
                        }
                        // The row reaches host only after it is fully built, so a failure above
                        // adds nothing.
                        host.addView(item);
                }
                catch (Exception e){
                    // Errors are logged for each field, and the loop moves on to the next one.
                    Log.e("RSCore", "Build view ", e);
                }
            }
        }
    }

}
