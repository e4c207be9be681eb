// Stand-in for InputFormat, an outside SDK internal (media player) that is not served: the format that UnhandledFormatException names.
package unnamed;

public interface InputFormat {
}
