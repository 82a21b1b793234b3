package com.solsatro.bean;

/**
 * 聊天消息，ChatActivity只用它声明消息列表的类型，内容由ChatData承载
 */
public class ChatMessage {
}
