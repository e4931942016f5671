/*
 * Mutable holder for one contact's name and phone, which ContactInfoAdapter reads.
 */
package unnamed;

public class ContactItem
{

    public void setName(String name)
    {
    	this.name = name;
    }

    public void setPhone(String phone)
    {
    	this.phone = phone;
    }
    
    public String name;

    public String phone;

}
