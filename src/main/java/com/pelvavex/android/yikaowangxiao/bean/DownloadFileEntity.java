/*
 * Holds an id, an image URL and a title for one file, set either together through the constructor
 * or one at a time through the setters.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public class DownloadFileEntity {
	private String file_id;
	private String filedowned_image_url;
	private String filedowned_title;

	public String getFile_id() {
		return file_id;
	}

	public String getFiledowned_image_url() {
		return filedowned_image_url;
	}

	public String getFiledowned_title() {
		return filedowned_title;
	}

	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}

	public void setFiledowned_image_url(String filedowned_image_url) {
		this.filedowned_image_url = filedowned_image_url;
	}

	public void setFiledowned_title(String filedowned_title) {
		this.filedowned_title = filedowned_title;
	}

	/**
	 * This is the only constructor, so by Java rules the class has no no-argument one. Every
	 * instance must be created with all three values, and nothing rejects null for any of them.
	 */
	public DownloadFileEntity(String file_id, String filedowned_image_url,
							  String filedowned_title) {
		super();
		this.file_id = file_id;
		this.filedowned_image_url = filedowned_image_url;
		this.filedowned_title = filedowned_title;
	}

}
