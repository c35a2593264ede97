/*
 * Holds one upload item: its form field name, the path of the file to read, and its MIME type.
 */
package com.renlavex.babytest.net;

public class BDFilePart {
	public String fieldName;
	public String filePath;
	public String fileType;
	
	public BDFilePart(String fieldName, String filePath, String fileType) {
		this.fieldName = fieldName;
		this.filePath = filePath;
		this.fileType = fileType;
	}

}
