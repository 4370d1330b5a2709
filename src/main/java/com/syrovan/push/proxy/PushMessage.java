/*
 * Holds the fields of one push message as filled in by PushHandler.parsePushMessage.
 */
package com.syrovan.push.proxy;

/**
 * 推送的JSON消息结构体
 * 
 *
 */
final class PushMessage {
	
	String title;
	
	String content;
	
	String source;
	
	String time;
	
	String sound;
	
	String event;
	
}
