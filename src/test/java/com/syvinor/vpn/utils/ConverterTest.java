package com.syvinor.vpn.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConverterTest {

    @Test
    public void byteFiguresPickTheUnit() {
        assertEquals("1023 B", Converter.humanReadableByteCountOld(1023, false));
        assertEquals("1.5 KB", Converter.humanReadableByteCountOld(1536, false));
        assertEquals("1.5 kB", Converter.humanReadableByteCountOld(1500, true));
        assertEquals("2.0 GB", Converter.humanReadableByteCountOld(2L * 1024 * 1024 * 1024, false));
        assertEquals(5, Converter.megabyteCount(6L * 1024 * 1024 - 1));
    }
}
