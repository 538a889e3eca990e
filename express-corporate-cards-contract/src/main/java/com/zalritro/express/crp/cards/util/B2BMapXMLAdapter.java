/*
 * Converts between a HashMap of strings and a list of key and value pairs, so JAXB can read and
 * write the map as repeated entry elements. Marshalling walks the map's entries into Property
 * objects, and unmarshalling puts each Property back into a new map.
 */
package com.zalritro.express.crp.cards.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Used to enable XML Marshalling/Unmarshalling of HashMap
 */
public class B2BMapXMLAdapter extends XmlAdapter<B2BMapXMLAdapter.AdaptedProperties, HashMap<String, String>> {

    /**
     * Wrapper class. List of Key-Value pairs
     */
    public static class AdaptedProperties{
        /**
         * This public field is mapped under JAXB's default access rules, so each pair appears as
         * an "entry" element that holds a key and a value.
         */
        public List<Property> entry = new ArrayList<Property>();
    }

    /**
     * Key-Value pair
     */
    public static class Property{
        @XmlElement
        public String key;
        @XmlElement
        public String value;
    }

    @Override
    public HashMap<String, String> unmarshal(B2BMapXMLAdapter.AdaptedProperties adaptedProperties) throws Exception {
        // A null input gives a null map, which keeps a missing element separate from an empty one.
        if(null == adaptedProperties) return null;
        HashMap<String, String> map = new HashMap<String, String>(adaptedProperties.entry.size());
        for(Property property : adaptedProperties.entry){
            // If two entries share a key, the later one overwrites the earlier, so the map can
            // hold fewer pairs than the list.
            map.put(property.key, property.value);
        }
        return map;
    }

    @Override
    public B2BMapXMLAdapter.AdaptedProperties marshal(HashMap<String, String> map) throws Exception {
        if(null == map) return null;
        AdaptedProperties adaptedProperties = new AdaptedProperties();
        // Entries follow HashMap iteration order, so the order of the XML elements is not fixed.
        for(Map.Entry<String, String> entry : map.entrySet()){
            Property property = new Property();
            property.key = entry.getKey();
            property.value = entry.getValue();
            adaptedProperties.entry.add(property);
        }
        return adaptedProperties;
    }
}
