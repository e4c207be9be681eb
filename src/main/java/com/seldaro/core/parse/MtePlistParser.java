/*
 * Reads a property list in XML form, from a file path or an Android asset, into a tree of MteDict
 * nodes. The public parse(String, AssetManager) opens the stream. openPlist first tries it as
 * plain XML through detectCrypt; if that fails, it parses the text CryptUtil decrypts from the
 * same name. Either way the result lands in the static xmlDocument, which the private parse then
 * walks. parseDict and parseArray recurse through nested elements and hand leaf values to
 * parseCustomValue. The DocumentBuilder and the parsed Document are static fields shared by every
 * instance, so each parse overwrites the same document.
 */
package com.seldaro.core.parse;

import android.content.res.AssetManager;

import com.seldaro.core.types.NDebug;
import com.seldaro.core.util.CryptUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MtePlistParser {
	private static final String END_LINE = "\r";
	/**
	 * Created on first use in openPlist and reused for every later parse.
	 */
	private static DocumentBuilder xmlBuilder;
	/**
	 * Written by detectCrypt or openPlist, then read by the private parse, in that order.
	 */
	private static Document xmlDocument;
	
	public static final String TAG_KEY = "key";
	public static final String TAG_ARRAY = "array";
	public static final String TAG_DICT = "dict";
	/**
	 * Prefix for array element keys: element n is stored under "item" + n, and
	 * MteDict.objectForIndex relies on this.
	 */
	public static final String TAG_ITEM = "item";
	public static final String TAG_STRING = "string";
	public static final String TAG_INTEGER = "integer";
	public static final String TAG_TRUE = "true";
	public static final String TAG_FALSE = "false";
	public static final String TAG_REAL = "real";
	public static final String TAG_DATA = "data";
	public static final String TAG_DATE = "date";
	
	public MtePlistParser() { 
		
	}
	
	
	/**
	 * Returns false once the stream parses as plain XML, leaving the result in xmlDocument. A
	 * parse or read failure, or a null stream, returns true, which is taken as a sign that the
	 * file is encrypted.
	 */
	private static boolean detectCrypt(InputStream inputStream)
	{
		boolean encrypt = true;
		try
		{
			if(inputStream != null)
			{
				xmlDocument = xmlBuilder.parse(inputStream);
				encrypt = false;
			}
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// the stream stays open when it parsed as plain XML
			if(inputStream!=null && encrypt) 
			{
				try {
					inputStream.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return encrypt; 
	}
	
	
	private static InputStream openPlist(InputStream isDefault, String plistName, AssetManager assets, boolean isInAssets) throws ParserConfigurationException 
	{
		InputStream inputStream = isDefault;
		if (xmlBuilder == null) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			xmlBuilder = factory.newDocumentBuilder();
			factory.setIgnoringComments(true);
			factory.setIgnoringElementContentWhitespace(true);
			factory.setValidating(false);
		}
		
		// try decrypt file
		boolean isEncrypt = detectCrypt(inputStream);
		if (isEncrypt) {
			String xml = null;
			try {
				// Decryption reads by name, not from the passed stream, which detectCrypt has
				// already closed. isInAssets selects the asset or file-system source.
				if (isInAssets) {
					xml = CryptUtil.deCryptFile2StringFromAssets(plistName, false, assets);
				}
				else{
					xml = CryptUtil.deCryptFile2String(plistName, false);
				}
				
				if (xml != null && xml.length() > 0) {
					inputStream = new java.io.ByteArrayInputStream(xml.getBytes("UTF-8"));
				}
				
				if(inputStream != null)
				{
					try
					{
						xmlDocument = xmlBuilder.parse(inputStream);
					}
					catch (SAXException e) {
						e.printStackTrace();
						// If the decrypted text still fails to parse, its stream is closed and
						// null is returned, so parse gives up.
						inputStream.close();
						return null;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		
		// Returns the stream whose contents are now in xmlDocument; the private parse closes it.
		return inputStream;
	}
	                                
	private MteDict parse(InputStream isDefault, String plistName, AssetManager assets, boolean isInAssets) throws ParserConfigurationException
	{
		InputStream inputStream = null;
		inputStream = openPlist(isDefault, plistName, assets, isInAssets);

		// A null from openPlist means neither the plain text nor the decrypted text parsed.
		if (inputStream == null) return null;
		
		if(xmlDocument == null)
		{
			return null;
		}
		
		MteDict idict = null;
		try
		{
			xmlDocument.normalize();
			Node rootNode = xmlDocument.getDocumentElement();
			NodeList plistChildNodes = rootNode.getChildNodes();
			int itemsCount = 0;
			
			if(plistChildNodes != null)
			{
				int childNodesCount = plistChildNodes.getLength();
				Node childNode;
				
				for(int i=0; i<childNodesCount; i++)
				{
					
					childNode = plistChildNodes.item(i);
					
					String name = childNode.getNodeName();
					
					
					// Only element children count, so text nodes such as the whitespace between
					// tags are skipped.
					if(childNode.getNodeType() == Node.ELEMENT_NODE)
					{
						
						if(name.equals(TAG_ARRAY))
						{
							// A top-level array becomes the result directly and replaces any
							// result built earlier.
							idict = (MteDict)parseArray(childNode);
						}
						else if(name.equals(TAG_DICT)){
							// Top-level dicts are gathered into a synthetic array node, so a root
							// holding two dicts yields an array-typed MteDict with the keys item0
							// and item1. itemsCount counts only these dicts.
							if (idict == null) {
								idict = new MteDict();
								idict.key = TAG_ARRAY;
								MteDict dict_item = (MteDict)parseDict(childNode);
								HashMap map = new HashMap();
								map.put(new StringBuilder().append(TAG_ITEM).append(itemsCount).toString(), dict_item);
								idict.keyValue = map;
								
								itemsCount++;
							}
							else{
								MteDict dict_item = (MteDict)parseDict(childNode);
								((HashMap)idict.keyValue).put(new StringBuilder().append(TAG_ITEM).append(itemsCount).toString(), dict_item);
								
								itemsCount++;
							}

						}
						
						
					}
				}

			}
		}
		finally{
			// The stream from openPlist is closed here whether or not walking the tree throws.
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return idict;
		
	}
	
	/**
	 * Builds an array node from element children only, numbering them with compatInt so the keys
	 * stay contiguous: the third element child is item2 even with text nodes in between. Nested
	 * dicts and arrays recurse; every other tag goes to parseCustomValue, which may store null. A
	 * null node gives an empty array node.
	 */
	private final static Object parseArray(Node node)
	{
		HashMap map = new HashMap();
		if (node != null && node.getNodeType() == Node.ELEMENT_NODE)
		{
			NodeList displayNameChildNodes = node.getChildNodes();
			int childNodesCount = displayNameChildNodes.getLength();
			Node childNode = null;
			
			int compatInt = 0;
			for(int i=0; i<childNodesCount; i++)
			{
				childNode = displayNameChildNodes.item(i);
				if(childNode.getNodeType() == Node.ELEMENT_NODE)
				{
					String tagName = childNode.getNodeName();
					String value = childNode.getTextContent();
					if (tagName.equals(TAG_DICT)) {
						MteDict dict = (MteDict) parseDict(childNode);
						map.put(new StringBuilder().append(TAG_ITEM).append(compatInt).toString(), dict);
					}
					else if (!tagName.equals(TAG_ARRAY)) {
						Object item = parseCustomValue(tagName, value);
						map.put(new StringBuilder().append(TAG_ITEM).append(compatInt).toString(), item);
					}
					else{
						MteDict dict = (MteDict) parseArray(childNode);
						map.put(new StringBuilder().append(TAG_ITEM).append(compatInt).toString(), dict);
					}
					
					compatInt++;
				}
			}
			
			
		}
		return new MteDict(TAG_ARRAY, map);
	}
	
	/**
	 * Maps a leaf tag to a Java value: the text for string, an Integer through Integer.decode for
	 * integer (so "0x1F" gives 31), a Boolean for true or false, and a Date for date. Real values
	 * stay as their text and are converted later by MteDict's float getters. Data tags, unknown
	 * tags and values that fail to decode give null.
	 */
	private static Object parseCustomValue(String tagName, String value)
	{
		try {
			if(!isTextEmpty(tagName))
			{
				if(tagName.equals(TAG_STRING))
					return value;
				
				if(tagName.equals(TAG_INTEGER))
					return Integer.decode(value);
				
				if (tagName.equals(TAG_TRUE)) {
					return new Boolean(true);
				}
				if (tagName.equals(TAG_FALSE)) {
					return new Boolean(false);
				}
				
				if(tagName.equals(TAG_DATA))
				{
					// binary data is not decoded
				}
				
				if(tagName.equals(TAG_DATE))
				{
					return strToDate(value);
				}
				
				if(tagName.equals(TAG_REAL)) {
					return value;
				}
			}
		
		} catch (Exception e) {
			return null;
		}
	
		return null;
	}
	
	/**
	 * Pairs each key element with the next non-key element. A later value under the same key
	 * replaces the earlier one, a key with no following value stores nothing, and a value with no
	 * preceding key goes under a null key.
	 */
	private static final Object parseDict(Node node)
	{
		NodeList childNodes = node.getChildNodes();
		int childCount = childNodes.getLength();
		
		String key = null;
		HashMap map = new HashMap();
		
		if (childCount > 0) 
		{
			for (int i = 0; i < childCount; i++) 
			{
				Node childNode = childNodes.item(i);
				if (childNode.getNodeType() == Node.ELEMENT_NODE) 
				{
					String tagName = childNode.getNodeName();
					String value = childNode.getTextContent();
					Object parsedValue = null;
			
					if (tagName.equals(TAG_ARRAY)) 
					{
						parsedValue = parseArray(childNode);
					}
					else if (tagName.equals(TAG_KEY)) 
					{
						key = value;
						continue;
					}
					else if (tagName.equals(TAG_DICT)) 
					{
						parsedValue = parseDict(childNode);
					}
					else 
					{
						parsedValue = parseCustomValue(tagName, value);
					}
					
					map.put(key, parsedValue);
				}
			}
		}
		return new MteDict(TAG_DICT, map);
	}
	
	/**
	 * Plist dates such as "2001-02-03T04:05:06Z" become "2001-02-03 04:05:06". This string is
	 * parsed in UTC, and an unparseable string returns null.
	 */
	private static Date strToDate(String dateStr) {
		 if (dateStr != null) {
			 dateStr = dateStr.replace("T", " ");
			 dateStr = dateStr.replace("Z", "");
		 }
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date = null;
		try {
			date = formatter.parse(dateStr);
		} catch (ParseException e) {
		}
		return date;
	}
	
	private static boolean isTextEmpty(String text)
	{
		
		boolean empty = false;
		// Treats null, "" and a single space as empty; two spaces count as non-empty.
		empty = text == null || text.length() <= 0 || text.equals(" ") ? true : false;
		return empty;
		
	}

	
	public MteDict parse(String plistName, AssetManager assets){
		MteDict dict = null;
		
		boolean isInFile = false;
		boolean isInAssets = false;
		
		InputStream inputStream = null;
		File plistFile = new File(plistName);
		// An existing file path takes precedence over an asset of the same name; otherwise the
		// name is opened from the assets.
		isInFile = plistFile.exists();
		isInAssets = !isInFile;
		
		if (isInFile) {
			try {
				inputStream = new FileInputStream(plistFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		else if(assets!=null){
			try {
				// If the asset cannot be opened, the stream stays null. detectCrypt then reports
				// it as encrypted, and the decrypting path in openPlist tries the asset by name.
				inputStream = assets.open(plistName);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		else{
			NDebug.e("ERROR: parse plist file: "+plistName+" failed; file is not"
					+ "exist or assetsManager is null.");
			return null;
		}
		
		try {
			// A ParserConfigurationException from creating the builder leaves dict null.
			dict = parse(inputStream, plistName, assets, isInAssets);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		
		return dict;
	}

}
