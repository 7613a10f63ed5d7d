// Stand-in for ProtocolLib's WrappedAttribute: only its key.
package com.comphenix.protocol.wrappers;

public record WrappedAttribute(String getAttributeKey) {
}
