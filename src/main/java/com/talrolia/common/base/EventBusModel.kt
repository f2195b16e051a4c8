package com.talrolia.common.base

/**
 * An EventBus message: [action] says what happened, [msg] carries its text.
 */
class EventBusModel(var action: Int, var msg: String)
