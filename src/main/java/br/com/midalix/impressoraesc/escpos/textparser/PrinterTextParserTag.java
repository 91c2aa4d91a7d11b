package br.com.midalix.impressoraesc.escpos.textparser;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Hashtable;

/**
 * Allows you to load the information of a standard HTML tag. (<tag attr='value'>)
 * All attributes must be between simple quotes.
 */
public class PrinterTextParserTag
{
	private String tagName = "";
	private Hashtable<String, String> attributes = new Hashtable<>();
	private int length = 0;
	private boolean isCloseTag = false;

	/**
	 * Load the information (tag and attributes) of a html tag
	 *
	 * @param html HTML tag
	 */
	public PrinterTextParserTag(String html)
	{
		html = html.trim();
		if (html.substring(0, 1).equals("<") && html.substring(html.length() - 1).equals(">"))
		{
			this.length = html.length();
			int tagStartPos = html.indexOf("<"), tagEndPos = html.indexOf(">"), endOfNamePos = html.indexOf(" ");
			if (endOfNamePos != -1 && endOfNamePos < tagEndPos)
			{
				this.tagName = html.substring(tagStartPos + 1, endOfNamePos).toLowerCase();
				String attrs = html.substring(endOfNamePos, tagEndPos).trim();

				int attrValPos;
				while (attrs.contains("='"))
				{
					attrValPos = attrs.indexOf("='");
					int nextAttrPos = attrs.indexOf("'", attrValPos + 2);

					String attrName = attrs.substring(0, attrValPos);
					String attrVal = attrs.substring(attrValPos + 2, nextAttrPos);
					if (!attrName.equals(""))
					{
						this.attributes.put(attrName, attrVal);
					}
					attrs = attrs.substring(nextAttrPos + 1).trim();
				}
			}
			else
			{
				this.tagName = html.substring(tagStartPos + 1, tagEndPos).toLowerCase();
			}

			if (this.tagName.substring(0, 1).equals("/"))
			{
				this.tagName = this.tagName.substring(1);
				this.isCloseTag = true;
			}
		}
	}

	/**
	 * Retrieve the tag name
	 *
	 * @return Tag name
	 */
	@NonNull
	public String getTagName()
	{
		return this.tagName;
	}

	/**
	 * Retrieve the attributes list
	 *
	 * @return Attributes
	 */
	@NonNull
	public Hashtable<String, String> getAttributes()
	{
		return this.attributes;
	}

	/**
	 * Retrieve an attribute
	 *
	 * @param name Attribute name
	 * @return Attribute value
	 */
	@Nullable
	public String getAttribute(String name)
	{
		return this.attributes.get(name);
	}

	/**
	 * Checks if an attribute is defined
	 *
	 * @param name Attribute name
	 * @return Returns true if the attribute is defined
	 */
	public boolean hasAttribute(String name)
	{
		return this.attributes.containsKey(name);
	}

	/**
	 * Retrieve the length of this tag and all attributes (like <tag attr1='value1' attr2='value2'>)
	 *
	 * @return Tag length
	 */
	public int getLength()
	{
		return this.length;
	}

	public boolean isCloseTag()
	{
		return this.isCloseTag;
	}
}
