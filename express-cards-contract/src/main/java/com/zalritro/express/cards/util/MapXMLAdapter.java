package com.zalritro.express.cards.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * 
 * This class adapts the HashMap type to enable JAXB transformation, serializing
 * the HashMap as a list of key value entries.
 * 
 * <pre>
 * Map<String, String> map = new HashMap<>();
 * map.put( &quot;name1&quot;, &quot;value1&quot; );
 * map.put( &quot;name2&quot;, &quot;value2&quot; );
 *
 * &lt;Root&gt;
 *   &lt;map&gt;
 *      &lt;entry&gt;
 *           &lt;key&gt;name1&lt;/key&gt;
 *           &lt;value&gt;value1&lt;/value&gt;
 *      &lt;/entry&gt; 
 *      &lt;entry&gt;
 *           &lt;key&gt;name2&lt;/key&gt;
 *           &lt;value&gt;value2&lt;/value&gt;
 *       &lt;/entry&gt; 
 *   &lt;/map&gt; 
 * &lt;/Root&gt;
 * 
 * </pre>
 */

public class MapXMLAdapter extends XmlAdapter<MapXMLAdapter.AdaptedProperties, HashMap<String,String>>
{
    /**
     * The public entry list lets JAXB bind it directly without getters. Each Property is written
     * as one entry element.
     */
    public static class AdaptedProperties
    {
        public List<Property> entry = new ArrayList<Property>();
    }

    public static class Property
    {
        /**
         * Key and value are written as child elements, not attributes.
         */
        @XmlElement public String key;
        @XmlElement public String value;
    }

    @Override
    public HashMap<String,String> unmarshal (MapXMLAdapter.AdaptedProperties adaptedProperties) throws Exception {
        // A missing map element gives null, not an empty map.
        if ( null == adaptedProperties ) {
            return null;
        }
        // Standard non-synchronized HashMap
        HashMap<String,String> map = new HashMap<String,String>( adaptedProperties.entry.size() );
        // If the XML repeats a key, the later entry overwrites the earlier one. For example, two
        // entries with key "a" leave only the second value.
        for (Property entry : adaptedProperties.entry )
            map.put( entry.key, entry.value );
        return map;
    }

    @Override
    public AdaptedProperties marshal (HashMap<String,String> map) throws Exception {
        // A null map gives null, so no map element is written.
        if ( null == map ) {
            return null;
        }
        AdaptedProperties adaptedProperties = new AdaptedProperties();
        // Entry order follows HashMap iteration order, so the XML order is not guaranteed to match
        // insertion order.
        for ( Map.Entry<String,String> mapEntry : map.entrySet() ) {
            Property property = new Property();
            property.key = mapEntry.getKey();
            property.value = mapEntry.getValue();
            adaptedProperties.entry.add( property );
        }
        return adaptedProperties;
    }
}
