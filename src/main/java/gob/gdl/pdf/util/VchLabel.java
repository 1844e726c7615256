/*
 * A JLabel subclass that adds nothing, so it behaves as a plain JLabel.
 */
package gob.gdl.pdf.util;

import javax.swing.JLabel;

public class VchLabel extends JLabel {
}
