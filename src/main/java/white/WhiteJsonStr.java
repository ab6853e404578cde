/*
 * Holds a single pptx string exposed through a getter and setter.
 */
package white;

public class WhiteJsonStr {
     private String pptx;
     public String getPptx(){
         return pptx;
     }
     public void setPptx(String pptx){
         this.pptx=pptx;
     }
}
