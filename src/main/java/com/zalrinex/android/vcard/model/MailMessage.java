/*
 * Holds the parts of an outgoing mail: recipients, subject, body, attachments, inline images, a
 * signature and a MIME type that defaults to plain/text.
 */
package com.zalrinex.android.vcard.model;

public class MailMessage {

	private String[] recipients;

	private String[] attachments;

	private String subject;

	private String body;
	
	private String signature;
	
	private String[] inlineImages;

	private String mimeType = "plain/text";

	public MailMessage() {
		super();
	}

	/**
	 * The array is stored as given, not copied, so later changes by the caller show through
	 * getRecipients.
	 */
	public MailMessage(String[] recipients) {
		this.recipients = recipients;
	}

	/**
	 * @param subject
	 *            the subject to set
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * @param recipients
	 *            the recipients to set
	 */
	public void setRecipients(String[] recipients) {
		this.recipients = recipients;
	}

	/**
	 * @return the recipients
	 */
	public String[] getRecipients() {
		return recipients;
	}

	/**
	 * @param body
	 *            the body to set
	 */
	public void setBody(String body) {
		this.body = body;
	}

	
	public String[] getAttachments() {
		return attachments;
	}

	public String[] getInlineImages() {
		return inlineImages;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}
	
	public String getSignature() {
		return signature;
	}

}
