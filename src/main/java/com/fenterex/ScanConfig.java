/*
 * Holds barcode decode settings (formats, character set, extra hints and an inverted flag) and
 * builds a BarcodeDecoder configured from them on each call to buildReader.
 */
package com.fenterex;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ScanConfig implements Scannable {
   private Collection formats;
   private String characterSet;
   private Map hints;
   private boolean inverted;

   public final BarcodeDecoder buildReader(HashMap requirements) {
      // Hints merge in order: caller requirements, then stored hints, then formats and character
      // set, so later entries replace earlier ones sharing a key.
      Map<DecodeHintType, Object> decodeHints = new EnumMap<>(DecodeHintType.class);
      decodeHints.putAll(requirements);
      if (this.hints != null) {
         decodeHints.putAll(this.hints);
      }

      if (this.formats != null) {
         decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, this.formats);
      }

      if (this.characterSet != null) {
         decodeHints.put(DecodeHintType.CHARACTER_SET, this.characterSet);
      }

      ClientConfig reader = new ClientConfig();
      reader.setHints(decodeHints);
      // When inverted is true a DefaultRequestAdapter wrapping the same reader is returned instead
      // of a plain BarcodeDecoder.
      return (BarcodeDecoder)(this.inverted ? new DefaultRequestAdapter(reader) : new BarcodeDecoder(reader));
   }

   public ScanConfig(Set formats, EnumMap hints, String characterSet, boolean inverted) {
      this.formats = formats;
      this.hints = hints;
      this.characterSet = characterSet;
      this.inverted = inverted;
   }
   /**
    * Leaves every setting null or false, so buildReader then uses only the caller's requirements.
    */
   public ScanConfig() {
      super();
   }

}
