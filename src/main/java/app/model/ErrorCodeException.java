package app.model;

import java.util.Locale;

/**
 * An exception carrying an error code as its message.
 */
public final class ErrorCodeException extends Exception {

  /**
   * Lower-cases the message and matches it against the known error codes.
   *
   * @param inString Could be null.
   */
  public ErrorCodeException(String inString) {
    super(inString);
    // A null message is allowed and skips the code match.
    if (inString != null) {
      // Locale.US keeps case-folding stable; under a Turkish locale, "I" would not lower to "i".
      String lc = inString.toLowerCase(Locale.US);
      // Every case only breaks, so matching a code changes nothing about the exception.
      switch (lc) {
        case "missing_to":
        case "invalid_parameters":
        case "toomanymessages":
        case "messagetoobig":
        case "service_not_available":
          break;
      }
    }
  }

  /** Creates an exception without a message. */
  public ErrorCodeException() {
    super();
  }
}
