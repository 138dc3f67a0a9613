// Stand-in for com.calnolio.document.event: a key or button stroke that css binds to an action.
package com.calnolio.document.event;

public interface InputMethod {
}
