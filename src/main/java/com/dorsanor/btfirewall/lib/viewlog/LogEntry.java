/*
 * Holds one row of the log view: a day header or a log line, with its time and text. Equality and
 * hash use only the text, so type and timestamp are ignored.
 */
package com.dorsanor.btfirewall.lib.viewlog;

public class LogEntry {
   private final LogEntryType type;
   private final long timestamp;
   private String text;

   enum LogEntryType {TIME, LOG}

   public LogEntry(LogEntryType type, long timestamp, String text) {
      this.type = type;
      this.timestamp = timestamp;
      this.text = text;
   }

   public String getText() {
      return text;
   }

   public LogEntryType getType() {
      return type;
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof LogEntry) {
         LogEntry otherLogEntry = (LogEntry) o;
         // Text must be non-null here and in hashCode.
         if (this.text.equals(otherLogEntry.text)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public int hashCode() {
      // consistent with equals(): based on the text only
      return this.text.hashCode();
   }
}
