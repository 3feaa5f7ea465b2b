/*
 * Feeds log entries to a RecyclerView, choosing one of four row layouts per entry: day headers get
 * their own layout, and log lines pick short, medium or long by text length. getItemViewType
 * decides the type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder recomputes the type to cast the holder back and set its text. The list passed
 * to the constructor is held and changed directly by clearItems and addEntry, and callers notify
 * the adapter themselves after such changes.
 */
package com.dorsanor.btfirewall.lib.viewlog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;

import java.util.List;

public class LogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * The very list passed to the constructor, so changes made through the adapter are visible to
    * its creator.
    */
   private List<LogEntry> items;

   LogAdapter(List<LogEntry> entries) {
      items = entries;
   }

   void clearItems() {
      if (items != null) {
         items.clear();
      }
   }

   public boolean isEmpty() {
      return items.isEmpty();
   }

   @Override
   public int getItemCount() {
      return items.size();
   }

   /**
    * Example: a 40-character log line fails < 35 but passes < 50, so it gets type 3. These numbers
    * must match the cases in onCreateViewHolder and onBindViewHolder, or the holder casts there
    * fail.
    */
   @Override
   public int getItemViewType(final int position) {

      LogEntry item = items.get(position);

      switch (item.getType()) {
         case TIME:
            return 1;
         case LOG:
            int textLen = item.getText().length();
            if (textLen < 35) {
               return 2;
            } else if (textLen < 50) {
               return 3;
            } else {
               return 4;
            }
         default:
            return 4;
      }
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      LogEntry item = items.get(position);
      // Recomputed from the item, which gives the type RecyclerView used to create this holder as
      // long as the item is unchanged.
      int viewType = getItemViewType(position);
      switch (viewType) {
         case 1:
            ((LogAdapter.TimeHeaderHolder) holder).textView.setText(item.getText());
            break;
         case 2:
            ((LogAdapter.ShortLogHolder) holder).textView.setText(item.getText());
            break;
         case 3:
            ((LogAdapter.MediumLogHolder) holder).textView.setText(item.getText());
            break;
         case 4:
            ((LogAdapter.LongLogHolder) holder).textView.setText(item.getText());
            break;
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      switch (viewType) {
         case 1:
            View v1 = LayoutInflater.from(parent.getContext())
                  .inflate(DialogLayoutResources.logTimeItem, parent, false);
            return new LogAdapter.TimeHeaderHolder(v1);
         case 2:
            View v2 = LayoutInflater.from(parent.getContext())
                  .inflate(DialogLayoutResources.logShortItem, parent, false);
            return new LogAdapter.ShortLogHolder(v2);
         case 3:
            View v3 = LayoutInflater.from(parent.getContext())
                  .inflate(DialogLayoutResources.logMediumItem, parent, false);
            return new LogAdapter.MediumLogHolder(v3);
         case 4:
            View v4 = LayoutInflater.from(parent.getContext())
                  .inflate(DialogLayoutResources.logLongItem, parent, false);
            return new LogAdapter.LongLogHolder(v4);
         default:
            // Unknown types fall back to the long layout, matching the default in getItemViewType.
            View v5 = LayoutInflater.from(parent.getContext())
                  .inflate(DialogLayoutResources.logLongItem, parent, false);
            return new LogAdapter.LongLogHolder(v5);
      }
   }

   /**
    * A log line is skipped when an entry with the same text is already present, found by a linear
    * scan through LogEntry.equals. Since ViewLogActivity prefixes each line with its time to the
    * second, only the same message in the same second is dropped. Day headers are always appended.
    */
   void addEntry(LogEntry entry) {
      if (entry.getType() == LogEntry.LogEntryType.LOG) {
         if (!items.contains(entry)) {
            items.add(entry);
         }
      } else {
         items.add(entry);
      }
   }

   /**
    * Each holder keeps the one TextView of its layout so binding can set its text without another
    * lookup.
    */
   static class LongLogHolder extends RecyclerView.ViewHolder {
      TextView textView;

      LongLogHolder(View itemView) {
         super(itemView);
         this.textView = itemView.findViewById(DialogIdResources.logLongText);
      }
   }

   static class MediumLogHolder extends RecyclerView.ViewHolder {
      TextView textView;

      MediumLogHolder(View itemView) {
         super(itemView);
         this.textView = itemView.findViewById(DialogIdResources.logMediumText);
      }
   }

   static class ShortLogHolder extends RecyclerView.ViewHolder {
      TextView textView;

      ShortLogHolder(View itemView) {
         super(itemView);
         this.textView = itemView.findViewById(DialogIdResources.logShortText);
      }
   }

   static class TimeHeaderHolder extends RecyclerView.ViewHolder {
      TextView textView;

      TimeHeaderHolder(View itemView) {
         super(itemView);
         this.textView = itemView.findViewById(DialogIdResources.logTimeText);
      }
   }
}
