/*
 * Loads a UTF-8 text resource into a scrolling canvas. The first line is dropped and the rest are
 * appended until readLine returns null. Two line breaks are then added before
 * capturePreviousScreen is called.
 */
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class ResourceReader {

	private ScrollTextCanvas scrollText;

	public ResourceReader(String filename) {
		InputStream input = ResourceLoader.openResource(filename);

		try {
			LineReader reader = new LineReader(input, "UTF-8");
			scrollText = new ScrollTextCanvas(12);
			// The first line is skipped
			String line = reader.readLine();
			while ((line = reader.readLine()) != null) {
				scrollText.appendText(line);
			}
			reader.close();
			scrollText.appendText("\n\n");
			scrollText.capturePreviousScreen();
		} catch (UnsupportedEncodingException e) {
			;
		}
	}
}
