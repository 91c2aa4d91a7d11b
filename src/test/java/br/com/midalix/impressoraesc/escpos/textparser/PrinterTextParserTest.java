package br.com.midalix.impressoraesc.escpos.textparser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import br.com.midalix.impressoraesc.escpos.EscPosPrinter;
import br.com.midalix.impressoraesc.escpos.EscPosPrinterCommands;
import br.com.midalix.impressoraesc.escpos.exceptions.EscPosEncodingException;

import org.junit.Test;

/** The rules of the tag parser and of the &lt;img&gt; element that the labels go through. */
public class PrinterTextParserTest {

    // 80 mm paper, 72 mm printed at 203 dpi: 575 dots, 48 characters of 11 dots
    private final EscPosPrinter printer = new EscPosPrinter(null, 203, 72f, 48);

    @Test
    public void tagNomeAtributosEFechamento() {
        PrinterTextParserTag tag = new PrinterTextParserTag(" <FONT size='big' color='bg-black'> ");
        assertEquals("font", tag.getTagName());
        assertEquals("big", tag.getAttribute("size"));
        assertEquals("bg-black", tag.getAttribute("color"));
        assertFalse(tag.hasAttribute("align"));
        assertNull(tag.getAttribute("align"));
        assertEquals(34, tag.getLength());
        assertFalse(tag.isCloseTag());

        PrinterTextParserTag fecha = new PrinterTextParserTag("</Img>");
        assertEquals("img", fecha.getTagName());
        assertTrue(fecha.isCloseTag());
        assertEquals(6, fecha.getLength());

        PrinterTextParserTag texto = new PrinterTextParserTag("img>");
        assertEquals("", texto.getTagName());
        assertEquals(0, texto.getLength());
    }

    @Test
    public void hexadecimalIdaEVolta() {
        byte[] bytes = {0x00, 0x0F, (byte) 0xA0, (byte) 0xFF, 0x1D};
        assertEquals("000fa0ff1d", PrinterTextParserImg.bytesToHexadecimalString(bytes));
        assertArrayEquals(bytes, PrinterTextParserImg.hexadecimalStringToBytes("000FA0FF1D"));
    }

    /** A GS v 0 image of 10 bytes (80 dots) by 2 lines, each byte telling its row and column. */
    private static byte[] imagemEstreita() {
        byte[] img = EscPosPrinterCommands.initGSv0Command(10, 2);
        for (int i = 0; i < 20; i++) img[8 + i] = (byte) (i + 1);
        return img;
    }

    private byte[] impressa(String alinhamento) throws Exception {
        String texto = alinhamento + "<img>" + PrinterTextParserImg.bytesToHexadecimalString(imagemEstreita()) + "</img>";
        PrinterTextParserColumn coluna = new PrinterTextParser(printer).setFormattedText(texto).parse()[0].getColumns()[0];
        assertEquals(1, coluna.getElements().size());
        assertEquals(8, coluna.getElements().get(0).length()); // 80 dots in characters of 11 dots
        byte[][] impresso = new byte[1][];
        coluna.getElements().get(0).print(new EscPosPrinterCommands(null) {
            @Override
            public EscPosPrinterCommands printImage(byte[] image) {
                impresso[0] = image;
                return this;
            }
        });
        return impresso[0];
    }

    @Test
    public void imagemEstreitaAlinhadaComMargemABranco() throws Exception {
        // (575 - 80) / 8 = 61 bytes of room: centred gets 31 of them on its left, right gets all 61
        int[][] casos = {{'C', 31}, {'R', 61}};
        for (int[] caso : casos) {
            byte[] img = impressa("[" + (char) caso[0] + "]");
            int largura = 10 + caso[1];
            assertEquals(largura, (img[4] & 0xFF) + (img[5] & 0xFF) * 256);
            assertEquals(2, img[6]);
            assertEquals(8 + largura * 2, img.length);
            for (int y = 0; y < 2; y++) {
                for (int x = 0; x < largura; x++) {
                    int esperado = (x < caso[1]) ? 0 : y * 10 + (x - caso[1]) + 1;
                    assertEquals(esperado, img[8 + largura * y + x]);
                }
            }
        }
        assertArrayEquals(imagemEstreita(), impressa("[L]"));
        assertArrayEquals(imagemEstreita(), impressa(""));
    }

    @Test
    public void colunaSoAceitaImagemFechada() {
        String hex = PrinterTextParserImg.bytesToHexadecimalString(imagemEstreita());
        PrinterTextParser semFechar = new PrinterTextParser(printer).setFormattedText("[C]<img>" + hex);
        assertThrows(EscPosEncodingException.class, semFechar::parse);
        PrinterTextParser texto = new PrinterTextParser(printer).setFormattedText("[L]Volume 1");
        assertThrows(EscPosEncodingException.class, texto::parse);
        PrinterTextParser fechaOutra = new PrinterTextParser(printer).setFormattedText("<img>" + hex + "</b>");
        assertThrows(EscPosEncodingException.class, fechaOutra::parse);
    }
}
