// Stand-in for the Umeng share SDK's error type, which no registry serves.
package com.umeng.api.sns;

public class UMSNSException extends Exception {
	public UMSNSException(String message) {
		super(message);
	}
}
