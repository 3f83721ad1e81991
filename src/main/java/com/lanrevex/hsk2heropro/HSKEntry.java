/*
 * One word's two spellings, pinyin and English meaning, which answers are compared by.
 */
package com.lanrevex.hsk2heropro;

public class HSKEntry
{
	String simplified, traditional, pinyin, english;
	
	public HSKEntry(String simplified, String traditional, String pinyin, String english)
	{
		this.simplified = simplified;
		this.traditional = traditional;
		this.pinyin = pinyin;
		this.english = english;
	}
}
