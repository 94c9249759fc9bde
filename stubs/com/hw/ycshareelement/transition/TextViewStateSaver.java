// Small replacement for the YcShareElement library, written for this project: marks a shared text view; the platform transition carries its bounds only.
package com.hw.ycshareelement.transition;

public class TextViewStateSaver {
}
