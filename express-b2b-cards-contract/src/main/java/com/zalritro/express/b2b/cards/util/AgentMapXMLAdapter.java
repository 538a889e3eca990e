/*
 * Converts between a String-to-String HashMap and a list of key/value entries, so that maps appear
 * in XML as repeated entry elements with key and value children. unmarshal builds the map from the
 * list and marshal builds the list from the map. A null input becomes null in either direction.
 */
package com.zalritro.express.b2b.cards.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class AgentMapXMLAdapter extends XmlAdapter<AgentMapXMLAdapter.AdaptedProperties, HashMap<String, String>>
{
	
	//XML form of the whole map: a list of <entry> elements
    public static class AdaptedProperties
    {
        public List<Property> entry = new ArrayList<Property>();
    }

    //one map entry with <key> and <value> subnodes
    public static class Property
    {
        @XmlElement
        public String key;
        
        @XmlElement
        public String value;
    }
	
    @Override
    public HashMap<String, String> unmarshal(AdaptedProperties adaptedProperties) throws Exception 
    {
    	
    	// A missing element yields null, not an empty map.
    	if (null == adaptedProperties)
    	{
    		return null;
    	}
    	
    	HashMap<String, String> map = new HashMap(adaptedProperties.entry.size());
    	
    	// Duplicate keys keep the last value: entries a=1 then a=2 produce {a=2}. A null key is
    	// accepted too, since HashMap allows one.
    	for(Property entry: adaptedProperties.entry)
    	{
    		map.put(entry.key, entry.value);
    	}
    	
    	return map;
    }

	@Override
	public AdaptedProperties marshal(HashMap<String, String> map) throws Exception 
	{
		
		if (null == map)
		{
			return null;
		}
		
		AdaptedProperties adaptedProperties = new AdaptedProperties();
	    
		// Entry order follows HashMap iteration, so the XML order is not guaranteed.
		for (Map.Entry<String,String> entry: map.entrySet())
	    {
	    	Property p = new Property();
	    	p.key = entry.getKey();
	    	p.value = entry.getValue();
	    	adaptedProperties.entry.add(p);
	    }
		
	    return adaptedProperties;
	}

}
